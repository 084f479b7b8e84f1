/*
 * Presents a newly published idea: the idea's title heads the item, the author and room names fill
 * the description, and the action opens the idea by its id.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.NewIdeaCreatedNotification
import listeners.NotificationListener

class NewIdeaCreatedNotificationItem(
    notification: NewIdeaCreatedNotification
): NotificationListItem(notification) {

    override fun setActionListener(listener: NotificationListener) {
        listener.onIdea((notification as NewIdeaCreatedNotification).ideaId)
    }

    override fun getDescription(context: Context): String {
        val name = (notification as NewIdeaCreatedNotification).employeeName ?: ""
        val role = (notification as NewIdeaCreatedNotification).roomName ?: ""

        // name, then role, fill the resource's placeholders in that order, and a null in either
        // has already become an empty string.
        return context.getString(R.string.user_published_idea_text, name, role)
    }

    override fun getTitle(context: Context): String {
        return (notification as NewIdeaCreatedNotification).ideaTitle ?: ""
    }
}
