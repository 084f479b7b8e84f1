/*
 * Base RecyclerView holder for notification rows: the adapter sets a listener, then
 * bindNotification stores the item and calls the subclass's bindContent, which reads the shared
 * notification and listener fields.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import listeners.NotificationListener;

abstract class BaseNotificationHolder extends RecyclerView.ViewHolder {

    protected NotificationListener listener;
    protected NotificationItem notification;

    public BaseNotificationHolder(View itemView) {
        super(itemView);
    }

    protected abstract void bindContent();

    /**
     * Stores the item before calling bindContent, so the subclass sees the new notification rather
     * than the one from the previous recycle.
     */
    void bindNotification(NotificationItem notification){
        this.notification = notification;
        bindContent();
    }

    /**
     * Kept apart from binding; listener stays null until this is called, so subclasses should not
     * depend on it inside bindContent unless it was set first.
     */
    void setListener(NotificationListener listener){
        this.listener = listener;
    }
}
