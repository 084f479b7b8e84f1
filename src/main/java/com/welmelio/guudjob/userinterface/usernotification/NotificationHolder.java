/*
 * Binds one notification row. After ButterKnife attaches the four row views, bindContent fills the
 * background, avatar, title and message from the notification, but only when it is a
 * NotificationListItem. A tap on the row forwards the holder's listener to that notification.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.guudjob.multioptica.R;
import com.welmelio.guudjob.userinterface.views.AvatarView;
import com.welmelio.guudjob.userinterface.views.AvatarItem;

class NotificationHolder extends BaseNotificationHolder {

    @BindView(R.id.notification_parent)
    View parentView;

    @BindView(R.id.notification_image)
    AvatarView imageView;

    @BindView(R.id.notification_title)
    TextView titleView;

    @BindView(R.id.notification_message)
    TextView messageView;

    NotificationHolder(View view) {
        super(view);
        // Binding in the constructor fills the four fields once per holder, from the itemView kept
        // by the base class.
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.notification_parent)
    void onParentClick() {
        // A tap with no listener set does nothing; otherwise the listener is handed to the
        // notification through setActionListener.
        if (listener != null) {
            notification.setActionListener(listener);
        }
    }

    @Override
    protected void bindContent() {
        // Each step checks its own view for null and skips notifications that are not
        // NotificationListItem, so each of the four can apply or be skipped independently.
        bindParentBackground();
        bindAvatar();
        bindTitle();
        bindMessage();
    }

    private void bindParentBackground() {
        if (parentView != null && notification instanceof NotificationListItem) {
            NotificationListItem item = (NotificationListItem) notification;
            parentView.setBackgroundResource(item.getBackground());
        }
    }

    private void bindAvatar() {
        if (imageView != null && notification instanceof NotificationListItem) {
            NotificationListItem item = (NotificationListItem) notification;
            AvatarItem avatar = new AvatarItem(item.getSenderName(), item.getImageUrl());
            imageView.setItem(avatar);
        }
    }

    private void bindTitle() {
        if (titleView != null && notification instanceof NotificationListItem) {
            NotificationListItem item = (NotificationListItem) notification;
            // getTitle takes a Context, which is taken from the title view itself; bindMessage
            // does the same for the description.
            titleView.setText(item.getTitle(titleView.getContext()));
        }
    }

    private void bindMessage() {
        if (messageView != null && notification instanceof NotificationListItem) {
            NotificationListItem item = (NotificationListItem) notification;
            messageView.setText(item.getDescription(messageView.getContext()));
        }
    }

}
