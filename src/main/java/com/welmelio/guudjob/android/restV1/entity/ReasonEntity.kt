/*
 * A selectable reason with an id, a name and an image set.
 */
package com.welmelio.guudjob.android.restV1.entity

data class ReasonEntity(
    val id: String?,
    val name: String?,
    val image: AvatarEntity?
)
