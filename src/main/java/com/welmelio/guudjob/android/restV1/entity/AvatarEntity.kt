/*
 * Three URL strings for one image, at small, medium and big sizes.
 */
package com.welmelio.guudjob.android.restV1.entity

data class AvatarEntity(
    val urlSmall: String?,
    val urlMedium: String?,
    val urlBig: String?
)
