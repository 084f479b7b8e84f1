/*
 * A circular area given by centre and radius, with a secondsInside count and an expiresAt string.
 */
package com.welmelio.guudjob.android.restV1.entity

data class GeofenceEntity(
    val id: String?,
    val latitude: Double?,
    val longitude: Double?,
    val secondsInside: Int?,
    val expiresAt: String?,
    val radius: Int?
)
