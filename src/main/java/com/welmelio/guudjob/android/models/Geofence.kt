package com.welmelio.guudjob.android.models

data class Geofence(
    val id: String,
    val latitude: Double,
    val longitude: Double,
    val loiteringDelayMs: Int,
    val expiresAt: Long?,
    val radius: Int
)
