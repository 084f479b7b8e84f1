/*
 * Forwards fused location updates to its FreshLocationManager. Unavailability or an empty batch
 * publishes null, and otherwise the first location in the batch is published; each publish also
 * ends the manager's pending request and stops updates.
 */
package com.welmelio.guudjob.userinterface.location

import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import app.logging.CrashLogger

class FreshLocationCallback(private val manager: FreshLocationManager) : LocationCallback() {

    override fun onLocationAvailability(availability: LocationAvailability) {
        if (!availability.isLocationAvailable) {
            manager.publishLocation(null)
        }
    }

    override fun onLocationResult(result: LocationResult) {
        // An empty batch is logged as an error before it is reported as null.
        if (result.locations.isEmpty()) {
            CrashLogger.logError(manager.logTag, Exception("no locations received"))
            manager.publishLocation(null)
        } else {
            val location = result.locations.first()
            manager.publishLocation(location)
        }
    }
}
