/*
 * A social profile; only the first name and both picture URLs are non-null.
 */
package com.welmelio.guudjob.android.models

data class SocialProfile(
    val id: String?,
    val email: String?,
    val firstName: String,
    val lastName: String?,
    val smallPictureUrl: String,
    val largePictureUrl: String
)
