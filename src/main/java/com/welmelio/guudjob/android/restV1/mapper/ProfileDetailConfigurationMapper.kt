/*
 * Flattens the profile detail configuration into plain booleans.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.ProfileDetailConfiguration
import com.welmelio.guudjob.android.restV1.entity.ProfileDetailConfigurationEntity

class ProfileDetailConfigurationMapper {
    fun transform(configuration: ProfileDetailConfigurationEntity) : ProfileDetailConfiguration {
        // Each missing flag becomes false.
        return ProfileDetailConfiguration(
            configuration.canShowPublicRatings ?: false,
            configuration.canShowInternalRatings ?: false,
            configuration.canShowInternalRecognitions ?: false,
            configuration.canShowProfileProgress ?: false,
            configuration.canShowPeldaNex ?: false,
            configuration.visibilityForUser == 1
        )
    }
}
