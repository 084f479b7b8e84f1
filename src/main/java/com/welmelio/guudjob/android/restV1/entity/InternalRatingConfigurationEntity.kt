/*
 * Setup for an internal rating: the profile id, its user, job and company, a link, a visibility
 * type code and any existing rating ids. Its fields match RegularRatingConfigurationEntity.
 */
package com.welmelio.guudjob.android.restV1.entity

data class InternalRatingConfigurationEntity(
    val profileId: String?,
    val user: UserEntity?,
    val job: JobEntity?,
    val company: CompanyEntity?,
    val link: String?,
    val ratingVisibilityType: Int?,
    val internalCurrentUserRatingId: String?,
    val externalCurrentUserRatingId: String?
)
