/*
 * Posts a notification with a title, text and tap action on a default-importance channel, grouped
 * under one summary notification. From Android O the channel is created before each post. From
 * Android N a summary with a fixed id is posted again each time, so it replaces itself instead of
 * stacking. Each message gets a random id, so separate calls show separate notifications instead
 * of replacing one another. The application context is kept so the helper does not hold on to an
 * activity.
 */
package notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.guudjob.multioptica.R
import java.util.Random

class NotificationHelper(ctx: Context) {
    private val context = ctx.applicationContext
    /**
     * Seeded with the current time; supplies the id of each posted message.
     */
    private val random = Random(System.currentTimeMillis())

    fun show(title: String, text: String, pendingIntent: PendingIntent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not reset the user's settings for it, so
            // this runs on every show.
            ensureChannel()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Posted before the message so the group already has its summary when the message
            // arrives.
            postNotification(GROUP_SUMMARY_ID, buildSummaryNotification(CHANNEL_ID))
        }

        postNotification(random.nextInt(), buildNotification(title, text, pendingIntent, CHANNEL_ID))
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun ensureChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            context.getString(R.string.notification_channel_others_title),
            NotificationManager.IMPORTANCE_DEFAULT,
        )
        notificationManager().createNotificationChannel(channel)
    }

    private fun buildNotification(
        title: String,
        text: String,
        pendingIntent: PendingIntent,
        channelId: String,
    ): Notification {
        // Cancelled when tapped and placed in GROUP_ID so the summary collects it; BigTextStyle
        // shows the full text when expanded.
        return NotificationCompat.Builder(context, channelId)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setSmallIcon(R.drawable.ic_guudjob_fab)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setGroup(GROUP_ID)
            .build()
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private fun buildSummaryNotification(channelId: String): Notification {
        // Marked as the group summary, and it has no content intent of its own.
        return NotificationCompat.Builder(context, channelId)
            .setContentTitle(context.getString(R.string.notification_group_summary_title))
            .setContentText(context.getString(R.string.notification_group_summary_content))
            .setSmallIcon(R.drawable.ic_guudjob_fab)
            .setGroup(GROUP_ID)
            .setGroupSummary(true)
            .build()
    }

    private fun postNotification(id: Int, notification: Notification) {
        notificationManager().notify(id, notification)
    }

    private fun notificationManager(): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    companion object {
        private const val CHANNEL_ID = "mainChannel"
        private const val GROUP_ID = "mainGroup"
        private const val GROUP_SUMMARY_ID = 1
    }
}
