/*
 * Row for a reply to a rating. The replier's name is the title and the description's format
 * argument, and the action opens the replied-to rating by its id.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;

import com.guudjob.multioptica.R;
import com.welmelio.guudjob.android.models.notification.ReplyToRatingUserNotification;

import listeners.NotificationListener;

class ReplyToRatingItem extends NotificationListItem {

    ReplyToRatingItem(ReplyToRatingUserNotification notification) {
        super(notification);
    }

    @Override
    void setActionListener(NotificationListener listener) {
        // The listener must be non-null: the call is made at once with no check, unlike in
        // NegativeRatingItem.
        listener.onOpenRating(((ReplyToRatingUserNotification) notification).getRatingId());
    }

    @Override
    String getDescription(Context context) {
        return context.getString(R.string.notification_description_reply_to_rating, ((ReplyToRatingUserNotification) notification).getResponseUserName());
    }

    @Override
    String getTitle(Context context) {
        return ((ReplyToRatingUserNotification) notification).getResponseUserName();
    }
}
