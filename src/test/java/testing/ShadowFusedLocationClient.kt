/*
 * Makes FusedLocationProviderClient.getLastLocation return an already-completed Task holding the
 * companion's lastLocation. Code asking for the last location therefore gets whatever the test
 * stored, or null.
 */
package testing

import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Play services' last location can't run under Robolectric: with this shadow (and
 * instrumentedPackages = ["com.google.android.gms.location"]) it answers [lastLocation].
 */
@Implements(FusedLocationProviderClient::class, isInAndroidSdk = false)
class ShadowFusedLocationClient {

    @Implementation
    fun getLastLocation(): Task<Location> = Tasks.forResult(lastLocation)

    companion object {
        /** Set by each test that needs a location. */
        var lastLocation: Location? = null
    }
}
