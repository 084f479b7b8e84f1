/*
 * One search hit. type separates companies from places, and the distance and rating fields may be
 * null.
 */
package com.welmelio.guudjob.android.models

data class CompanySearchResult(
    val id: String,
    val type: CompanyItemType,
    val companyName: String,
    val companyPicture: String?,
    val companyAddress: String,
    val latitude: Double,
    val longitude: Double,
    val distanceInMeters: Int?,
    val ratingAverage: Double?,
    val ratingCount: Int?
)
