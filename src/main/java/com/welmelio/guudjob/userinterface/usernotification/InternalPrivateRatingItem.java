/*
 * Row for a private internal rating. The title is the app name rather than a person, the
 * description is a fixed string, and the action calls onUserDetail.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;

import com.guudjob.multioptica.R;
import com.welmelio.guudjob.android.models.notification.InternalPrivateRatingNotification;

import listeners.NotificationListener;

class InternalPrivateRatingItem extends NotificationListItem {

    InternalPrivateRatingItem(InternalPrivateRatingNotification notification) {
        super(notification);
    }

    @Override
    void setActionListener(NotificationListener listener) {
        listener.onUserDetail();
    }

    @Override
    String getDescription(Context context) {
        return context.getString(R.string.notification_description_internal_private_rating);
    }

    @Override
    String getTitle(Context context) {
        // InternalPrivateReRatingItem inherits this title and the action, and overrides only the
        // description.
        return context.getString(R.string.app_name);
    }
}
