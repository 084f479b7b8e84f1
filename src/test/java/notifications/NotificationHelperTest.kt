/*
 * Shows two pushes through separate NotificationHelper instances and inspects what the shadow
 * NotificationManager holds. Both pushes and their group summary are posted on mainChannel under
 * mainGroup, and the title and text of each push land in the standard extras.
 */
package notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push shown as a system notification on mainChannel, grouped under one summary. */
@RunWith(RobolectricTestRunner::class)
class NotificationHelperTest {

    @Test
    fun pushesAreGroupedUnderOneSummaryOnTheMainChannel() {
        val context: Context = RuntimeEnvironment.getApplication()
        // FLAG_IMMUTABLE is set because recent Android versions require PendingIntents to state
        // whether they are mutable.
        val intent = PendingIntent.getActivity(context, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
        NotificationHelper(context).show("Bruno Lopez", "Hola Ana", intent)
        // A new helper instance is used for the second push, so the grouping does not depend on
        // keeping state between calls.
        NotificationHelper(context).show("Elena Martin", "Te ha valorado", intent)

        val manager = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val shown = manager.allNotifications
        // Two pushes plus one group summary make three notifications.
        assertEquals(3, shown.size)
        // Exactly one notification in mainGroup carries FLAG_GROUP_SUMMARY, so the second push
        // does not add another summary.
        assertEquals(1, shown.count { it.group == "mainGroup" && it.flags and android.app.Notification.FLAG_GROUP_SUMMARY != 0 })
        assertEquals(setOf("mainChannel"), shown.map { it.channelId }.toSet())
        // "android.title" and "android.text" are the platform's keys for Notification.EXTRA_TITLE
        // and EXTRA_TEXT.
        assertEquals("Hola Ana", shown.single { it.extras.getString("android.title") == "Bruno Lopez" }.extras.getString("android.text"))
    }
}
