/*
 * When the broadcast arrives, checks fine-location permission, asks the location client for the
 * last known location, and hands that location's latitude and longitude to GeofenceController to
 * create geofences there. A failed location request is logged through CrashLogger, tagged with
 * this class's simple name, and a null location is skipped without any log.
 */
package com.welmelio.guudjob.android.alarm

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location

import androidx.core.content.ContextCompat

import app.geofence2.GeofenceController
import geolocation.LocationClientProvider
import app.logging.CrashLogger

class UpdateGeofencesAlarmReceiver : BroadcastReceiver() {

    private val className = javaClass.simpleName

    private fun updateGeofences(context: Context, location: Location) {
        GeofenceController(context).createGeofencesAt(location.latitude, location.longitude)
    }

    private fun logError(e: Exception) = CrashLogger.logError(className, e);

    override fun onReceive(context: Context, intent: Intent) {
        // Without fine-location permission the receiver returns at once, so no location is
        // requested and no geofences are created.
        if(ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED) return;

        LocationClientProvider.getClient(context)
            .getLastLocation()
            .addOnSuccessListener { location -> if(location != null) updateGeofences(context, location) }
            .addOnFailureListener { e -> logError(e) }
    }

}
