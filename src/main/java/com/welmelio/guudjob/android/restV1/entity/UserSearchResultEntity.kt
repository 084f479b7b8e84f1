/*
 * A flat user search hit: names and avatar, job and company names as strings, the profile's rating
 * average and count, and an address.
 */
package com.welmelio.guudjob.android.restV1.entity

data class UserSearchResultEntity(
    val userId: String?,
    val userAvatar: AvatarEntity?,
    val userName: String?,
    val userSurname: String?,
    val jobName: String?,
    val companyName: String?,
    val profileAvg: Double?,
    val profileRatingsCount: Int?,
    val address: AddressEntity?
)
