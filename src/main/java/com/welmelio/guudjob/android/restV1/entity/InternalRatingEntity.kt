/*
 * One internal rating: value, comment, date string, privacy flag, rated profile and user.
 */
package com.welmelio.guudjob.android.restV1.entity

data class InternalRatingEntity(
    val id: String?,
    val value: Double?,
    val comment: String?,
    val createdAt: String?,
    val isPrivate: Boolean?,
    val profile: ProfileEntity?,
    val user: UserEntity?
)
