/*
 * Presents an internal invitation: the sender's name is the title and also fills the description's
 * resource string, and the action calls the listener's user-editing handler with no argument.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.InternalInvitationReceivedNotification
import listeners.NotificationListener

class InternalInvitationReceivedNotificationItem(
    notification: InternalInvitationReceivedNotification
): NotificationListItem(notification) {

    override fun setActionListener(listener: NotificationListener) {
        listener.onEditUser()
    }

    override fun getDescription(context: Context): String {
        return context.getString(
            R.string.notification_description_internal_invitation_received,
            notification.senderName
        )
    }

    override fun getTitle(context: Context): String {
        // senderName is read on the base notification type, so no cast is needed.
        return notification.senderName
    }
}
