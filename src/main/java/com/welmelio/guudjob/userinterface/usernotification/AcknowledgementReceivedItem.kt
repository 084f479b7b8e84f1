/*
 * Adapts an AcknowledgementReceivedNotification into a list row that sends its ackId to
 * onAcknowledgement on tap and shows a fixed description.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.AcknowledgementReceivedNotification
import listeners.NotificationListener

class AcknowledgementReceivedItem(notification: AcknowledgementReceivedNotification) : NotificationListItem(notification) {
    override fun setActionListener(listener: NotificationListener) {
        listener.onAcknowledgement((notification as AcknowledgementReceivedNotification).ackId)
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_acknowledgement_received)
    }

    override fun getTitle(context: Context): String {
        // The title comes straight from the notification's senderName, not from the inherited
        // senderName member that the Ack items use.
        return notification.senderName
    }

}
