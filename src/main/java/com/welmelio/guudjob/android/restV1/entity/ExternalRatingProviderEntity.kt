/*
 * A provider shown with a title, action text, avatar images and a URL.
 */
package com.welmelio.guudjob.android.restV1.entity

data class ExternalRatingProviderEntity(
    val title: String?,
    val actionText: String?,
    val avatar: AvatarEntity?,
    val url: String?
)
