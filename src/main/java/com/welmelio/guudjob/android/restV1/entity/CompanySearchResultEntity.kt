/*
 * A flat company search hit: ids, name, an avatar URL string, address and a rating summary.
 */
package com.welmelio.guudjob.android.restV1.entity

data class CompanySearchResultEntity(
    val id: String?,
    val placeId: String?,
    val name: String?,
    val avatarUrl: String?,
    val address: AddressEntity?,
    val avgRate: Double?,
    val ratesCount: Int?
)
