/*
 * Turns an almost-next-level notification into a list row with a fixed title and description from
 * string resources; its action calls onUserDetail without reading any field of the model.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;

import com.guudjob.multioptica.R;
import com.welmelio.guudjob.android.models.notification.AlmostNextLevelNotification;

import listeners.NotificationListener;

class AlmostNextLevelItem extends NotificationListItem {

    AlmostNextLevelItem(AlmostNextLevelNotification notification) {
        super(notification);
    }

    @Override
    void setActionListener(NotificationListener listener) {
        // Calls the listener at once instead of storing it, and with no null check, so a null
        // listener throws here.
        listener.onUserDetail();
    }

    @Override
    String getDescription(Context context) {
        return context.getString(R.string.notification_description_almost_next_level);
    }

    @Override
    String getTitle(Context context) {
        return context.getString(R.string.notification_title_almost_next_level);
    }
}
