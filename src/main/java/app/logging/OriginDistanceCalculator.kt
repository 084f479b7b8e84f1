/*
 * Measures the distance from a fixed origin to other (latitude, longitude) points using Android's
 * Location.distanceTo.
 */
package app.logging

import android.location.Location

class OriginDistanceCalculator(lat: Double, lng: Double) : DistanceSource {
    private val origin: Location = toLocation(lat, lng)

    override fun distanceMetersTo(location: Pair<Double, Double>): Int {
        // distanceTo gives meters as a Float, and toInt truncates, so 152.9 m becomes 152.
        return origin.distanceTo(toLocation(location.first, location.second)).toInt()
    }

    private fun toLocation(lat: Double, lng: Double): Location {
        return Location("").apply {
            latitude = lat
            longitude = lng
        }
    }
}
