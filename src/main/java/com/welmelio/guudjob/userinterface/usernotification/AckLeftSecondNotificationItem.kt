/*
 * Adapts an AckLeftSecondNotification into a list row that sends the notification's company id to
 * onCompany on tap and uses the sender name as title.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.AckLeftSecondNotification
import listeners.NotificationListener

class AckLeftSecondNotificationItem(notification: AckLeftSecondNotification) : NotificationListItem(notification) {
    override fun setActionListener(listener: NotificationListener) {
        listener.onCompany((notification as AckLeftSecondNotification).company.id)
    }

    override fun getDescription(context: Context): String {
        // ackRemaining both selects the plural form and fills the placeholder, so a count of 1 can
        // select the singular wording while 3 selects the plural wording with 3 inserted.
        val ackRemaining = (notification as AckLeftSecondNotification).ackRemaining
        return context.resources.getQuantityString(R.plurals.notification_description_ack_left_second_sent, ackRemaining, ackRemaining)
    }

    override fun getTitle(context: Context): String {
        return senderName
    }

}
