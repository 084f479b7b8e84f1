/*
 * Adapts an AckRepliedNotification into a list row: a tap passes the rating id to
 * onAcknowledgement, the title is the sender name, and the description is a fixed string with no
 * format arguments.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.AckRepliedNotification
import listeners.NotificationListener

class AckRepliedNotificationItem(notification: AckRepliedNotification) : NotificationListItem(notification) {
    override fun setActionListener(listener: NotificationListener) {
        listener.onAcknowledgement((notification as AckRepliedNotification).rating.id)
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_ack_replied)
    }

    override fun getTitle(context: Context): String {
        return senderName
    }

}
