/*
 * One acknowledgement in response data, nesting profile, user, reason, likes and company entities.
 * internalRecognitionsLeft is a count carried alongside them.
 */
package com.welmelio.guudjob.android.restV1.entity

data class AcknowledgementEntity(
    val id: String?,
    val profile: ProfileEntity?,
    val user: UserEntity?,
    val comment: String?,
    val reason: ReasonEntity?,
    val role: Int?,
    val createdAt: String?,
    val likesInfo: LikesInfoEntity?,
    val response: String?,
    val mainCompany: CompanyEntity?,
    val internalRecognitionsLeft: Int?
)
