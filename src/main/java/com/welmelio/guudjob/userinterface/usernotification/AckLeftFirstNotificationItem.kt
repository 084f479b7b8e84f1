/*
 * Adapts an AckLeftFirstNotification into a notification list row: a tap hands the notification's
 * company id to onCompany, the description fills a string resource with the remaining
 * acknowledgement count, and the title is the sender name.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.AckLeftFirstNotification
import listeners.NotificationListener

class AckLeftFirstNotificationItem(notification: AckLeftFirstNotification) : NotificationListItem(notification) {
    override fun setActionListener(listener: NotificationListener) {
        // The cast expects the held notification to be the AckLeftFirstNotification the
        // constructor accepted.
        listener.onCompany((notification as AckLeftFirstNotification).company.id)
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_ack_left_first_sent, (notification as AckLeftFirstNotification).ackRemaining)
    }

    override fun getTitle(context: Context): String {
        return senderName
    }

}
