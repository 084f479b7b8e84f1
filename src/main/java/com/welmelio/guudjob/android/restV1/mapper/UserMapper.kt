/*
 * Builds a User model from a user entity and hands the address, avatar and profiles to their
 * mappers. A missing id throws. A missing avatar leaves the three picture URLs unset, while
 * profiles fall back to an empty list and askLocation falls back to false.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.restV1.entity.UserEntity

object UserMapper {
    fun transform(user: UserEntity): User = User().apply {
        id = user.id ?: throw Exception("missing user id")
        name = user.name
        surname = user.surname
        phone = user.phone
        address = user.address?.let { AddressMapper.transformToModel(it) }
        user.avatar?.let { AvatarMapper.transform(it) }?.let {
            thumbnailUrl = it.smallUrl
            mediumPictureUrl = it.mediumUrl
            bigPictureUrl = it.bigUrl
        }
        coverUrl = user.cover?.urlBig
        link = user.link
        profiles = user.profiles?.let { ProfileMapper().transformList(it) }.orEmpty()
        isAskLocation = user.askLocation ?: false
    }
}
