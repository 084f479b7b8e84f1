/*
 * One rating on a profile: value, comment, date string, privacy flag, user, a response string and
 * likes info.
 */
package com.welmelio.guudjob.android.restV1.entity

/**
 * The last three fields default to null, so a constructor call may omit them.
 */
data class RegularRatingEntity(
    val id: String?,
    val value: Double?,
    val comment: String?,
    val createdAt: String?,
    val isPrivate: Boolean?,
    val profile: ProfileEntity?,
    val user: UserEntity?,
    val response: String?,
    val likesInfo: LikesInfoEntity?,
    /** In the create answer: the steps after the rating (validation, a provider to rate on too, the create-profile prompt). */
    val validationRequired: Boolean? = null,
    val externalRatingProvider: ExternalRatingProviderEntity? = null,
    val canShowCreateProfile: Boolean? = null
)
