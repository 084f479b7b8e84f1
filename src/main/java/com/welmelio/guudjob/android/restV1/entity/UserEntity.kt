/*
 * A user with names, phone, avatar and cover images, an address, profiles, integer action codes
 * and permission flags. link is the only field with a default, which is null.
 */
package com.welmelio.guudjob.android.restV1.entity

data class UserEntity(
    val id: String?,
    val name: String?,
    val surname: String?,
    val phone: String?,
    val avatar: AvatarEntity?,
    val cover: AvatarEntity?,
    val address: AddressEntity?,
    val profiles: List<ProfileEntity>?,
    val availableActions: List<Int>?,
    val askLocation: Boolean?,
    val canInvite: Boolean?,
    val canAskForRatings: Boolean?,
    val link: String? = null
)
