/*
 * Presents a like on a regular rating with the same title and description resources as the
 * open-rating item, and differs from it only in passing the rating's id to the regular-rating
 * handler.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.RatingLikedNotification
import com.welmelio.guudjob.android.models.notification.RegularRatingLikedNotification
import listeners.NotificationListener

class RegularRatingLikedNotificationItem(
    notification: RegularRatingLikedNotification
): NotificationListItem(notification) {

    override fun setActionListener(listener: NotificationListener) {
        // The id is read through the shared RatingLikedNotification type, not this item's own
        // type.
        listener.onRegularRating((notification as RatingLikedNotification).rating.id)
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_non_internal_rating_liked)
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.notification_title_non_internal_rating_liked, notification.senderName)
    }
}
