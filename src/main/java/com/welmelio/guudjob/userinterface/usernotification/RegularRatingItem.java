/*
 * Row for a regular rating. The rater's full name is the title, the description is a fixed string,
 * and the action passes the rating id to onRegularRating.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;

import com.guudjob.multioptica.R;
import com.welmelio.guudjob.android.models.notification.RegularRatingUserNotification;

import listeners.NotificationListener;

class RegularRatingItem extends NotificationListItem {

    RegularRatingItem(RegularRatingUserNotification notification) {
        super(notification);
    }

    @Override
    void setActionListener(NotificationListener listener) {
        // Uses onRegularRating, not onOpenRating as the reply and company-reply rows do. There is
        // no null check on the listener.
        listener.onRegularRating(((RegularRatingUserNotification) notification).getRatingId());
    }

    @Override
    String getDescription(Context context) {
        return context.getString(R.string.notification_description_rating);
    }

    @Override
    String getTitle(Context context) {
        return ((RegularRatingUserNotification) notification).getUserFullName();
    }
}
