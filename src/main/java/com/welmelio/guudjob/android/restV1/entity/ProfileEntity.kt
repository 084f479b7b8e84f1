/*
 * A user's profile, placed in a job, company, section and address, with a description and a link.
 * Rating figures come in two sets, external and internal. Each set has an average, a count and the
 * current user's rating id, and ratingCount stands apart from both.
 */
package com.welmelio.guudjob.android.restV1.entity

data class ProfileEntity(
    val id: String?,
    val user: UserEntity?,
    val job: JobEntity?,
    val company: CompanyEntity?,
    val section: DepartmentEntity?,
    val address: AddressEntity?,
    val description: String?,
    val link: String?,
    val externalAverageRating: Double?,
    val externalRatingCount: Int?,
    val ratingCount: Int?,
    val externalCurrentUserRatingId: String?,
    val internalAverageRating: Double?,
    val internalRatingCount: Int?,
    val internalCurrentUserRatingId: String?,
    val internalRecognitionsCount: Int?
)
