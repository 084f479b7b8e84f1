/*
 * Adapts an open-rating-sent notification into a list row. The title is the sender name and the
 * description is a fixed string resource. Binding the action listener reports the rating's id.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.OpenRatingSentNotification
import listeners.NotificationListener

class OpenRatingSentNotificationUi(
        notification: OpenRatingSentNotification) : NotificationListItem(notification) {

    override fun getTitle(context: Context): String = senderName

    override fun getDescription(context: Context): String
            = context.getString(R.string.notification_description_open_rating_sent)

    /**
     * The listener is not stored: onOpenRating is called with the rating id as soon as it is
     * bound.
     */
    override fun setActionListener(listener: NotificationListener) {
        val ntf = notification as OpenRatingSentNotification
        listener.onOpenRating(ntf.rating.id)
    }
}
