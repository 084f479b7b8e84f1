/*
 * Builds the RecyclerView holder for a view type: type 0 gets a notification row, every other type
 * gets a progress row.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.guudjob.multioptica.R;

class NotificationHolderFactory {

    static BaseNotificationHolder create(ViewGroup parent, int viewType){
        // Any viewType other than 0, including negative values, falls through to the progress
        // holder.
        return (viewType == 0 ) ? createNotificationHolder(parent) : createProgressHolder(parent);
    }

    private static BaseNotificationHolder createNotificationHolder(ViewGroup parent){
        // attachToRoot is false because the RecyclerView attaches the holder's view itself; the
        // parent is passed only for layout params.
        View notificationView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification,parent, false);
        return  new NotificationHolder(notificationView);
    }

    private static BaseNotificationHolder createProgressHolder(ViewGroup parent){
        View progressView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress,parent, false);
        // The progress row uses EmptyViewHolder, so binding it goes through the same
        // BaseNotificationHolder path as a real notification.
        return new EmptyViewHolder(progressView);
    }
}
