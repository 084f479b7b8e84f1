/*
 * Converts a rating provider entity into its model, requiring title, action text, the avatar's
 * small URL and the destination URL.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.ExternalRatingProvider
import com.welmelio.guudjob.android.restV1.entity.ExternalRatingProviderEntity

class ExternalRatingProviderMapper {
    fun transform(provider: ExternalRatingProviderEntity): ExternalRatingProvider {
        // Any missing value throws, and so does an avatar that maps without a small URL.
        return ExternalRatingProvider(
            provider.title ?: throw Exception("missing title"),
            provider.actionText ?: throw Exception("missing action text"),
            provider.avatar?.let { AvatarMapper.transform(it) }?.smallUrl ?: throw Exception("missing action icon"),
            provider.url ?: throw Exception("missing destination url")
        )
    }
}
