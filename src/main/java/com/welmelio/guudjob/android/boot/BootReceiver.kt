package com.welmelio.guudjob.android.boot

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.geofence.GeofenceAlarmScheduler
import preferences.PreferenceAdapter

/**
 * A broadcast receiver which initializes the geofences at device boot.
 */
class BootReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Only boot completion is handled; any other action reaching this receiver is ignored.
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return

        // A reboot drops every alarm: the scheduled flag is cleared so the scheduler sets it again.
        PreferenceAdapter.getInstance(context).setGeofencesAlarmScheduled(false)

        GeofenceAlarmScheduler(context).start()
    }
}
