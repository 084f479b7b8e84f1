/*
 * Presents a new-room notification with a fixed title and a description built from the room title,
 * and passes the room's id to the listener's room handler.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.NewRoomNotification
import listeners.NotificationListener

class NewRoomNotificationItem(
    notification: NewRoomNotification
): NotificationListItem(notification) {

    override fun setActionListener(listener: NotificationListener) {
        listener.onRoom((notification as NewRoomNotification).roomId)
    }

    override fun getDescription(context: Context): String {
        // roomTitle fills the resource's placeholder as it is.
        return context.getString(
            R.string.notification_description_new_room,
            (notification as NewRoomNotification).roomTitle
        )
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.notification_title_new_room)
    }
}
