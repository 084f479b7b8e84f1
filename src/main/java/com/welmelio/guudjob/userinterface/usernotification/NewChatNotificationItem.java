/*
 * Notification list item for a new chat: it takes the chat user's name as title and description,
 * and opens the chat by id when given a listener.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.content.Context;

import com.guudjob.multioptica.R;
import com.welmelio.guudjob.android.models.notification.NewChatUserNotification;

import listeners.NotificationListener;

class NewChatNotificationItem extends NotificationListItem {

    /**
     * Accepts only a NewChatUserNotification, which the casts in the methods below rely on.
     */
    NewChatNotificationItem(NewChatUserNotification notification) {
        super( notification);
    }

    /**
     * Does not keep the listener: it calls onChatOpen right away with the chat id of this
     * notification.
     */
    @Override
    void setActionListener(NotificationListener listener) {
        listener.onChatOpen(((NewChatUserNotification)notification).getChatId());
    }

    /**
     * Inserts the user's full name into the formatted new-chat description string.
     */
    @Override
    String getDescription(Context context) {
        return context.getString(R.string.notification_description_new_chat, ((NewChatUserNotification) notification).getUserFullName());
    }

    @Override
    String getTitle(Context context) {
        return ((NewChatUserNotification) notification).getUserFullName();
    }
}
