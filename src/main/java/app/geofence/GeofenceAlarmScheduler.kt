/*
 * Registers a repeating inexact alarm that broadcasts to UpdateGeofencesAlarmReceiver, but only
 * while fine location permission is granted. startIfPermitted checks the permission,
 * scheduleIfNeeded checks a flag stored through PreferenceAdapter, and scheduleAlarm registers
 * with AlarmManager and then sets that flag, so later calls do nothing.
 */
package app.geofence

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import com.welmelio.guudjob.android.alarm.UpdateGeofencesAlarmReceiver
import preferences.PreferenceAdapter

class GeofenceAlarmScheduler(context: Context) {
    private val appContext = context.applicationContext
    private val geofenceStore = PreferenceAdapter.getInstance(context)

    private fun scheduleAlarm() {
        val am = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // First run five minutes from now, then roughly every hour
        val delay = 5 * 60 * 1000
        // ELAPSED_REALTIME does not wake the device. The delay is 300000 ms (5 × 60 × 1000), added
        // to the current elapsed time. Request code 1 together with this Intent identifies the
        // PendingIntent.
        am.setInexactRepeating(
            AlarmManager.ELAPSED_REALTIME,
            SystemClock.elapsedRealtime() + delay, AlarmManager.INTERVAL_HOUR,
            PendingIntent.getBroadcast(
                appContext,
                1,
                Intent(appContext, UpdateGeofencesAlarmReceiver::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )
        )
        // The flag is set only after setInexactRepeating returns, so if that call throws, the flag
        // stays false and the next start tries again.
        geofenceStore.setGeofencesAlarmScheduled(true)
    }

    private fun scheduleIfNeeded() {
        if (geofenceStore.isGeofencesAlarmScheduled()) return
        scheduleAlarm()
    }

    fun start() {
        startIfPermitted()
    }

    fun startIfPermitted() {
        val hasFineLocationPermission = androidx.core.content.ContextCompat.checkSelfPermission(
            appContext,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        if (hasFineLocationPermission) {
            scheduleIfNeeded()
        }
    }
}
