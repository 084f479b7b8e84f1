package com.welmelio.guudjob.android.restV1.entity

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
    val createdCompanyId: String? = null
)
