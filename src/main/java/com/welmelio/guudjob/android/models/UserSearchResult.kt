/*
 * One user search hit; only id and name are certain, while the rating and distance fields may be
 * null.
 */
package com.welmelio.guudjob.android.models

data class UserSearchResult(
    val userId: String,
    val userPicture: String?,
    val userName: String,
    val jobName: String?,
    val companyName: String?,
    val ratingAverage: Double?,
    val ratingCount: Int?,
    val distanceInMeters: Int?
)
