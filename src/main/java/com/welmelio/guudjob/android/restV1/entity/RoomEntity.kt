/*
 * A room with a type string, icon images and a publishing flag.
 */
package com.welmelio.guudjob.android.restV1.entity

data class RoomEntity(
    val id: String?,
    val name: String?,
    val roomType: String?,
    val icon: AvatarEntity?,
    val publishingAllowed: Boolean?
)
