/*
 * A location in which only latitude and longitude are non-null; city and country default to null.
 */
package com.welmelio.guudjob.android.restV1.entity

data class AddressEntity(
    val id: String?,
    val rawAddress: String?,
    val latitude: Double,
    val longitude: Double,
    val city: String? = null,
    val country: String? = null
)
