/*
 * A profile reduced to id, full name and avatar.
 */
package com.welmelio.guudjob.android.restV1.entity

data class SimpleProfileEntity(
    val id: String?,
    val fullName: String?,
    val avatar: AvatarEntity?
)
