package com.welmelio.guudjob.android.restV1.entity

data class RegularRatingEntity(
    val id: String?,
    val value: Double?,
    val comment: String?,
    val createdAt: String?,
    val isPrivate: Boolean?,
    val profile: ProfileEntity?,
    val user: UserEntity?,
    val response: String?,
    val likesInfo: LikesInfoEntity?
)
