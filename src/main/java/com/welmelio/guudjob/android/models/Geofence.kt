/*
 * A circular area given by its centre and radius in metres, with a loitering time in milliseconds
 * and an optional expiry.
 */
package com.welmelio.guudjob.android.models

data class Geofence(
    val id: String,
    val latitude: Double,
    val longitude: Double,
    val loiteringInMs: Int,
    val expiresAt: Long?,
    val radiusInMeters: Int
)
