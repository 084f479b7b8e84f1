package app.geofence2

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.logging.CrashLogger
import ca.c_2
import ca.e_2
import ca.g_2
import ca.j_2
import com.welmelio.guudjob.android.geofence.GeofenceTransitionsReceiver
import com.welmelio.guudjob.android.models.Geofence
import java.util.Calendar

internal class GeofenceRegistrar(context: Context) {
    private val appContext = context.applicationContext
    private val logTag by lazy { this.javaClass.simpleName }
    private val geofencingClient by lazy { j_2.c(context) }
    /**
     * Request code 0 and the same Intent give the same PendingIntent on every use, so both calls
     * on client refer to one registration.
     */
    private val pendingIntent by lazy {
        PendingIntent.getBroadcast(
                context, 0,
                Intent(context, GeofenceTransitionsReceiver::class.java),
                PendingIntent.FLAG_IMMUTABLE); }

    /**
     * Adding starts only after the first call on client succeeds; a failure is logged and nothing
     * is added.
     */
    fun replaceGeofences(geofences: List<Geofence>) {
        client.u(pendingIntent)
                .g { addGeofences(geofences) }
                .e { CrashLogger.logError(logTag, it) }
    }

    /**
     * Null or past expiry falls back to one day; for example, expiry 30 minutes ahead returns
     * 1,800,000.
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

    private val client: e_2
        get() = geofencingClient

    private fun buildGeofences(geofences: List<Geofence>) =
            geofences.mapNotNull {
                try {
                    @Suppress("USELESS_CAST")
                    (c_2.a_2()
                            .f(it.id)
                            .b(it.latitude, it.longitude, it.radiusInMeters)
                            .c(
                                    remainingMillis(it.expiresAt))
                            .g(4)
                            .e(5 * 60 * 1000)
                            .d(it.loiteringInMs)
                            .a()
                            as c_2
                            ) } catch (e: Exception) {
                    CrashLogger.logError(logTag, e)
                    null
                }
            }

    private fun buildRequest(geofences: List<c_2>) =
            g_2.a_2().d(4).b(geofences).c()

    private fun addGeofences(geofences: List<Geofence>) {
        // Without fine location permission this returns silently and registers nothing.
        if (ContextCompat.checkSelfPermission(appContext, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return

        val geofences = buildGeofences(geofences)
        // An empty list, including one where every entry failed to build, sends no request.
        if (geofences.isEmpty()) return

        val request = buildRequest(geofences)
        client.t(request, pendingIntent)
                .e { CrashLogger.logError(logTag, it) }
    }
}
