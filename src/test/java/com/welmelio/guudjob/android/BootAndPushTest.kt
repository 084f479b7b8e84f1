/*
 * Calls the onReceive of BootReceiver and PushReceiver directly with the intents the system would
 * broadcast, then reads the AlarmManager and NotificationManager shadows to see what was scheduled
 * or posted. The pending intents are unwrapped to see which component they would start.
 */
package com.welmelio.guudjob.android

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.nav.HomeDestination
import com.welmelio.guudjob.android.alarm.UpdateGeofencesAlarmReceiver
import com.welmelio.guudjob.android.boot.BootReceiver
import com.welmelio.guudjob.android.service.PushReceiver
import deeplinking.DeepLinkActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.PreferenceAdapter

/** Rescheduling after boot and receiving a push from the broadcasts Android sends. */
@RunWith(RobolectricTestRunner::class)
class BootAndPushTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun bootReschedulesTheHourlyAlarmSetBeforeTheReboot() {
        // The permission is granted and the preference marks the alarm as scheduled before the
        // boot, which is the state this path reschedules from.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        PreferenceAdapter.getInstance(context).setGeofencesAlarmScheduled(true)
        BootReceiver().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))

        // single() requires exactly one scheduled alarm, repeating hourly and aimed at
        // UpdateGeofencesAlarmReceiver.
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.interval)
        assertEquals(UpdateGeofencesAlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
    }

    @Test
    fun aPushShowsANotificationThatOpensItsScreen() {
        PushReceiver().onReceive(context, Intent(PushReceiver.ACTION_RECEIVE)
            .putExtra("title", "Nueva idea").putExtra("message", "En la sala Madrid")
            .putExtra("type", "6").putExtra("id", "r1"))

        // Notification extras store the title under android.title, so the notification is matched
        // by the title sent in the push.
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getString("android.title") == "Nueva idea" }
        val opened = shadowOf(shown.contentIntent).savedIntent
        assertEquals(DeepLinkActivity::class.java.name, opened.component!!.className)
        // The pending intent carries a HomeDestination parcel; createIntent turns it into the
        // screen intent, whose bundle must hold the push id as the default room id.
        val screen = opened.getParcelableExtra<HomeDestination>(DeepLinkActivity.EXTRA_DESTINATION)!!.createIntent(context)
        assertEquals("r1", screen.getBundleExtra("EXTRA_COMMUNICATION_BUNDLE")!!.getString("ARG_DEFAULT_ROOM_ID"))
    }
}
