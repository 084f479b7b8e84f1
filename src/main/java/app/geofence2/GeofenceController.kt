/*
 * Fetches geofences around a coordinate through LocationHelper and hands them to
 * GeofenceRegistrar, which replaces whatever was registered before. Both callbacks are attached
 * before execute() is called.
 */
package app.geofence2

import android.content.Context
import app.acknowledgement.LocationHelper
import failure.FailureType as GeofenceStatus
import app.logging.CrashLogger
import com.welmelio.guudjob.android.models.Geofence

class GeofenceController(context: Context) {
    private val tag = javaClass.simpleName
    private val locationHelper = LocationHelper()
    private val geofenceRegistrar = GeofenceRegistrar(context.applicationContext)

    fun createGeofencesAt(latitude: Double, longitude: Double) {
        locationHelper.requestGeofences(latitude, longitude)
                .onSuccess { updateGeofences(it) }
                .onError { logStatusError(it) }
                .execute()
    }

    private fun updateGeofences(geofences: List<Geofence>) =
            geofenceRegistrar.replaceGeofences(geofences)

    private fun logStatusError(status: GeofenceStatus) {
        // Only an UNKNOWN status is sent to the crash log; every other status returns here without
        // any trace.
        if (status != GeofenceStatus.UNKNOWN) return

        CrashLogger.logError(tag, Exception("unable to update geofences: $status"))
    }
}
