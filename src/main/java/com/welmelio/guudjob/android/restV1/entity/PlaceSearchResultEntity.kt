/*
 * Describes one place search hit: an identifier, a name and a nested address, all nullable.
 */
package com.welmelio.guudjob.android.restV1.entity

data class PlaceSearchResultEntity(
    val placeId: String?,
    val name: String?,
    val address: AddressEntity?,
)
