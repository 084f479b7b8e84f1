/*
 * Row for an internal rating. The rater's full name is the title and also fills the description's
 * format argument; the action calls onUserDetail.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;

import com.guudjob.multioptica.R;
import com.welmelio.guudjob.android.models.notification.InternalRatingNotification;

import listeners.NotificationListener;

class InternalRatingItem extends NotificationListItem {

    InternalRatingItem(InternalRatingNotification notification) {
        super(notification);
    }

    @Override
    void setActionListener(NotificationListener listener) {
        listener.onUserDetail();
    }

    @Override
    String getDescription(Context context) {
        // The cast holds because the constructor accepts only InternalRatingNotification, and the
        // re-rating subclass passes a subtype of it.
        return context.getString(R.string.notification_description_internal_rating, ((InternalRatingNotification) notification).getUserFullName());
    }

    @Override
    String getTitle(Context context) {
        return ((InternalRatingNotification) notification).getUserFullName();
    }
}
