/*
 * Row for an updated rating. The updater's full name is the title and fills the description, and
 * the action calls onUserDetail rather than opening the rating.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;

import com.guudjob.multioptica.R;
import com.welmelio.guudjob.android.models.notification.UpdateRatingUserNotification;

import listeners.NotificationListener;

class UpdateRatingItem extends NotificationListItem {

    UpdateRatingItem(UpdateRatingUserNotification notification) {
        super(notification);
    }

    @Override
    void setActionListener(NotificationListener listener) {
        listener.onUserDetail();
    }

    @Override
    String getDescription(Context context) {
        // No rating id is read by this row; the title and the description use only the full name.
        return context.getString(R.string.notification_description_update_rating, ((UpdateRatingUserNotification) notification).getUserFullName());
    }

    @Override
    String getTitle(Context context) {
        return ((UpdateRatingUserNotification) notification).getUserFullName();
    }
}
