/*
 * Base for every notification row of view type 0. It holds the model and derives the background,
 * image URL and sender name from it, leaving title and description to subclasses, which also
 * define the action.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;

import com.guudjob.multioptica.R;
import com.welmelio.guudjob.android.models.notification.UserNotification;

public abstract class NotificationListItem extends NotificationItem {

    protected final UserNotification notification;

    NotificationListItem(UserNotification notification) {
        this.notification = notification;
    }

    @Override
    int getViewType() {
        return 0;
    }

    int getBackground() {
        // Read notifications get the selection drawable; unread ones get the
        // main_app_color_transparent_50 colour resource, so the two look different in the list.
        return notification.isRead() ?
                R.drawable.selection_background :
                R.color.main_app_color_transparent_50;
    }

    String getImageUrl() {
        return notification.getImageUrl();
    }

    String getSenderName() {
        return notification.getSenderName();
    }

    abstract String getDescription(Context context);

    abstract String getTitle(Context context);
}
