/*
 * Handles geofencing broadcasts by reading the geofencing event from the intent. It stops and logs
 * on an event error, on any transition code other than 4, or on a missing location. Otherwise it
 * passes the triggering geofences' request ids and the location's latitude, longitude and accuracy
 * to the location helper. The send is started with execute, and its result status goes to
 * reportSendResult.
 */
package com.welmelio.guudjob.android.geofence

import app.acknowledgement.LocationHelper
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import com.google.android.gms.location.Geofence as Geofence2
import com.google.android.gms.location.GeofencingEvent as GeofenceEvent
import app.logging.CrashLogger
import failure.FailureType as GeofenceStatus

/**
 * A broadcast receiver that gets a geofence intent, processes it and notifies the server.
 */
class GeofenceTransitionsReceiver : BroadcastReceiver() {

    private val logTag: String by lazy { javaClass.simpleName }
    private val tracker: LocationHelper by lazy { LocationHelper() }

    override fun onReceive(context: Context, intent: Intent) {
        val event = GeofenceEvent.fromIntent(intent)
        if (event.hasError()) {
            CrashLogger.logError(logTag, Exception("geofence fired with error code ${event.errorCode}"))
            return
        }

        // Get the transition type.
        val geofenceTransition = event.geofenceTransition
        // Only transition code 4 goes on; any other code is logged and dropped.
        if (geofenceTransition != 4) {
            CrashLogger.logError(logTag, Exception("unexpected transition type: $geofenceTransition"))
            return
        }

        // Get the geofences that were triggered. A single event can trigger multiple geofences.
        val triggeredGeofences: List<Geofence2> = event.triggeringGeofences
        val triggeringLocation: Location = event.triggeringLocation
            ?: run {
                CrashLogger.logError(logTag, NullPointerException("triggering location is null"))
                return
            }

        val requestIds = triggeredGeofences
            .map { it.requestId }

        tracker.sendTriggeredGeofences(
            requestIds,
            triggeringLocation.latitude,
            triggeringLocation.longitude,
            triggeringLocation.accuracy
        )
        .onStart {
        }
        .onResult {
            reportSendResult(it)
        }
        .execute()
    }

    /**
     * Every status except NETWORK is logged as an error.
     */
    private fun reportSendResult(status: GeofenceStatus) {
        // Network failures are not reported
        if (status == GeofenceStatus.NETWORK) return
        CrashLogger.logError(logTag, Exception("unable to send triggered geofences: $status"))
    }
}
