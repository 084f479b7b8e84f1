/*
 * A static entry point, callable from Java, that asks Play services for a fused client on every
 * call and caches nothing.
 */
package geolocation

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

/** The fused location client of Play services, from which the last known location is read. */
object LocationClientProvider {

    /**
     * JvmStatic lets Java call getClient without going through INSTANCE.
     */
    @JvmStatic
    fun getClient(context: Context): FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)
}
