/*
 * Presents a like on an internal rating: a fixed title, a description naming the sender, and an
 * action that passes the rating's id to the internal-rating handler.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.InternalRatingLikedNotification
import com.welmelio.guudjob.android.models.notification.RatingLikedNotification
import listeners.NotificationListener

class InternalRatingLikedNotificationItem(
    notification: InternalRatingLikedNotification
): NotificationListItem(notification) {

    override fun setActionListener(listener: NotificationListener) {
        // The cast is to RatingLikedNotification, not this item's own type, and rating.id is read
        // from that shared type.
        listener.onInternalRating((notification as RatingLikedNotification).rating.id)
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_internal_rating_liked, notification.senderName)
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.notification_title_internal_rating_liked)
    }
}
