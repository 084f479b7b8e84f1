/*
 * Maps geofence entities to Geofence models. The list entry point drops and logs any entry that
 * fails, so callers get only the valid geofences.
 */
package com.welmelio.guudjob.android.restV1.mapper

import app.logging.CrashLogger
import app.logging.DateParser
import com.welmelio.guudjob.android.models.Geofence
import com.welmelio.guudjob.android.restV1.entity.GeofenceEntity

class GeofenceMapper {
    private val logTag: String by lazy {
        javaClass.getSimpleName()
    }

    private fun transform(entity: GeofenceEntity): Geofence {
        // Id, latitude, longitude and seconds inside are required. Seconds are converted to
        // milliseconds, so 90 becomes 90000.
        return Geofence(
            entity.id ?: throw Exception("missing id"),
            entity.latitude?.toDouble() ?: throw Exception("missing latitude"),
            entity.longitude?.toDouble() ?: throw Exception("missing longitude"),
            ((entity.secondsInside?.toInt() ?: throw Exception("missing seconds inside")) * 1000),
            entity.expiresAt?.let { DateParser.parseDate(it)?.time },
            entity.radius ?: 500
        )
    }

    fun transformList(geofences: List<GeofenceEntity>) : List<Geofence> {
        val transformedGeofences = ArrayList<Geofence>()

        for (raw in geofences) {
            try {
                transformedGeofences.add(transform(raw))
            } catch(e: Exception) {
                CrashLogger.logError(logTag, e)
            }
        }

        return transformedGeofences
    }
}
