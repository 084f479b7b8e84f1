/*
 * Context helpers for dp-to-pixel conversion, permission checks and whether location providers are
 * on.
 */
package app.extensions

import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.util.TypedValue

import androidx.core.content.ContextCompat

/**
 * The result is truncated toward zero, so 10 dp at density 2.5 gives 25 px and 1.3 dp at density 1
 * gives 1 px.
 */
fun Context.dpToPx(dp: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()

fun Context.hasPermission(permission: String): Boolean = ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

fun Context.isLocationEnabled(): Boolean {
    // Returns false when the service is unavailable; otherwise returns true if either the network
    // or the gps provider is enabled.
    val locationManager = this.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
    return listOf("network", "gps").any { locationManager.isProviderEnabled(it) }
}
