/*
 * Presents a like on an open rating: the title puts the sender's name into a resource, the
 * description is a fixed text, and the action passes the rating's id to the open-rating handler.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.OpenRatingLikedNotification
import com.welmelio.guudjob.android.models.notification.RatingLikedNotification
import listeners.NotificationListener

class OpenRatingLikedNotificationItem(
    notification: OpenRatingLikedNotification
): NotificationListItem(notification) {

    override fun setActionListener(listener: NotificationListener) {
        // rating.id is read through the shared RatingLikedNotification type.
        listener.onOpenRating((notification as RatingLikedNotification).rating.id)
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_non_internal_rating_liked)
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.notification_title_non_internal_rating_liked, notification.senderName)
    }
}
