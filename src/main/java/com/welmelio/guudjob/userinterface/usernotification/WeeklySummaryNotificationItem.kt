/*
 * Presents the weekly summary with fixed title and description resources and no notification
 * fields, and its action calls the listener's email handler with no argument.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.WeeklySummaryNotification
import listeners.NotificationListener

class WeeklySummaryNotificationItem(
    notification: WeeklySummaryNotification
): NotificationListItem(notification) {

    override fun setActionListener(listener: NotificationListener) {
        listener.onSendEmail()
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_weekly_summary)
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.notification_title_weekly_summary)
    }
}
