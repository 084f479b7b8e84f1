/*
 * A sponsor carrying only a non-null image set.
 */
package com.welmelio.guudjob.android.restV1.entity

data class SponsorEntity(
    val image: AvatarEntity
)
