/*
 * Feeds a RecyclerView from its own list of items. Each position's view type comes from the item,
 * holders are built per type by NotificationHolderFactory and given the current listener, and each
 * holder is then bound to the item at its position.
 */
package com.welmelio.guudjob.userinterface.usernotification;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import listeners.NotificationListener;

class NotificationsAdapter extends RecyclerView.Adapter<BaseNotificationHolder> {

    private final List<NotificationItem> items = new ArrayList<>();
    private NotificationListener actions;

    @Override
    public void onBindViewHolder(BaseNotificationHolder holder, int position) {
        NotificationItem item = items.get(position);
        holder.bindNotification(item);
    }

    @Override
    public BaseNotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseNotificationHolder holder = NotificationHolderFactory.create(parent, viewType);
        // The listener is handed over only when a holder is created, so setActions must come
        // before the first layout. Holders built earlier keep the listener they were given.
        holder.setListener(actions);
        return holder;
    }

    void setItems(List<NotificationItem> items) {
        // Copies into the adapter's own list, so later changes to the caller's list are not seen
        // until setItems is called again; notifyDataSetChanged then rebinds every row.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    void setActions(NotificationListener actions) {
        this.actions = actions;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }
}
