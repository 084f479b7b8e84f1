/*
 * Registers app geofence models with the Play Services geofencing client, all tied to one
 * broadcast PendingIntent aimed at GeofenceTransitionsReceiver. replaceGeofences first removes
 * everything registered under that intent. Only when the removal succeeds does it convert and add
 * the new list; a failed removal is logged and the new list is dropped. Conversion skips models
 * the builder rejects, and registration is skipped without fine-location permission or when
 * nothing converts.
 */
package app.geofence2

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.logging.CrashLogger
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.welmelio.guudjob.android.geofence.GeofenceTransitionsReceiver
import com.welmelio.guudjob.android.models.Geofence as GeofenceModel
import java.util.Calendar

internal class GeofenceRegistrar(context: Context) {
    private val appContext = context.applicationContext
    private val logTag by lazy { this.javaClass.simpleName }
    private val geofencingClient by lazy { LocationServices.getGeofencingClient(context) }
    /**
     * Built once on first use and shared by removal and registration, so removeGeofences clears
     * the fences that addGeofences attached to this intent.
     */
    private val pendingIntent by lazy {
        PendingIntent.getBroadcast(
                context, 0,
                Intent(context, GeofenceTransitionsReceiver::class.java),
                PendingIntent.FLAG_MUTABLE); }

    fun replaceGeofences(geofences: List<GeofenceModel>) {
        client.removeGeofences(pendingIntent)
                .addOnSuccessListener { addGeofences(geofences) }
                .addOnFailureListener { CrashLogger.logError(logTag, it) }
    }

    /**
     * Gives the expiration duration: the time left until expiresAt, or one day (86,400,000 ms)
     * when expiresAt is null or already past. For example, an expiry 10 minutes ahead gives
     * 600,000.
     */
    private fun remainingMillis(expiresAt: Long?): Long {
        val millisInDay: Long = 86400000
        if (expiresAt == null) return millisInDay

        val nowMillis = Calendar.getInstance().timeInMillis
        val differenceMillis = expiresAt - nowMillis
        return if (differenceMillis > 0)
            differenceMillis
        else
            millisInDay
    }

    private val client: GeofencingClient
        get() = geofencingClient

    /**
     * A model whose builder call throws is logged and dropped by mapNotNull rather than failing
     * the batch; responsiveness is 5*60*1000 = 300,000 ms.
     */
    private fun buildGeofences(geofences: List<GeofenceModel>) =
            geofences.mapNotNull {
                try {
                    @Suppress("USELESS_CAST")
                    (Geofence.Builder()
                            .setRequestId(it.id)
                            .setCircularRegion(it.latitude, it.longitude, it.radiusInMeters.toFloat())
                            .setExpirationDuration(
                                    remainingMillis(it.expiresAt))
                            .setTransitionTypes(4)
                            .setNotificationResponsiveness(5 * 60 * 1000)
                            .setLoiteringDelay(it.loiteringInMs)
                            .build()
                            as Geofence
                            ) } catch (e: Exception) {
                    CrashLogger.logError(logTag, e)
                    null
                }
            }

    private fun buildRequest(geofences: List<Geofence>) =
            GeofencingRequest.Builder().setInitialTrigger(4).addGeofences(geofences).build()

    private fun addGeofences(geofences: List<GeofenceModel>) {
        // Without fine-location permission the new fences are not registered, although the old
        // ones were already removed.
        if (ContextCompat.checkSelfPermission(appContext, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return

        val geofences = buildGeofences(geofences)
        // Either the list was empty or every model failed to convert, so no request is built.
        if (geofences.isEmpty()) return

        val request = buildRequest(geofences)
        client.addGeofences(request, pendingIntent)
                .addOnFailureListener { CrashLogger.logError(logTag, it) }
    }
}
