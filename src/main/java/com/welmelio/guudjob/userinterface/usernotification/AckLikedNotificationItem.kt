/*
 * Adapts an AckLikedNotification into a list row whose tap passes the liked rating's id to
 * onAcknowledgement, with the sender name as title.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.AckLikedNotification
import listeners.NotificationListener

class AckLikedNotificationItem(notification: AckLikedNotification) : NotificationListItem(notification) {
    override fun setActionListener(listener: NotificationListener) {
        listener.onAcknowledgement((notification as AckLikedNotification).rating.id)
    }

    override fun getDescription(context: Context): String {
        // The name here is read from the notification itself, while getTitle uses the inherited
        // senderName member.
        return context.getString(R.string.notification_description_ack_liked, notification.senderName)
    }

    override fun getTitle(context: Context): String {
        return senderName
    }

}
