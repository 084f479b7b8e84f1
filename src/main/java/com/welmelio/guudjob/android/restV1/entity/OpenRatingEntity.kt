/*
 * A rating with no profile field, unlike RegularRatingEntity. The rated person appears only as the
 * ratedUserName string, beside the company, user and likes info.
 */
package com.welmelio.guudjob.android.restV1.entity

import com.welmelio.guudjob.android.models.Question

/**
 * Every field after likesInfo defaults to null, so code that constructs one may leave out the
 * create-answer fields.
 */
data class OpenRatingEntity(
    val id: String?,
    val value: Double?,
    val comment: String?,
    val createdAt: String?,
    val ratedUserName: String?,
    val company: CompanyEntity?,
    val user: UserEntity?,
    val likesInfo: LikesInfoEntity?,
    /** The company the rating was filed under (a rated place becomes one). */
    val createdCompanyId: String? = null,
    /** In the create answer: the questions to answer next, the points earned, a provider to rate on too, the create-profile prompt. */
    val questions: List<Question>? = null,
    val earnedPoints: Int? = null,
    val externalRatingProvider: ExternalRatingProviderEntity? = null,
    val canShowCreateProfile: Boolean? = null
)
