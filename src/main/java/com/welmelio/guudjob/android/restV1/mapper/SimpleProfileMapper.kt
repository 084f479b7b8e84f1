/*
 * Statically builds a Profile from a simple profile entity: a missing id throws, the full name
 * passes through unchanged and the avatar is mapped only when present.
 */
package com.welmelio.guudjob.android.restV1.mapper

import com.welmelio.guudjob.android.restV1.entity.SimpleProfileEntity
import company.profiles.Profile

class SimpleProfileMapper {

    companion object {

        fun transform(entity: SimpleProfileEntity): Profile {
            val id = entity.id ?: throw RuntimeException("Missing profile id")
            val fullName = entity.fullName
            val avatar = entity.avatar?.let { avatar -> AvatarMapper.transform(avatar) }

            return Profile(id, fullName, avatar)
        }
    }
}
