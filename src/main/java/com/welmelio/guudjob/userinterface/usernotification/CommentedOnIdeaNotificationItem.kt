/*
 * Turns a comment-on-idea notification into list text and an action: the action calls the listener
 * with the idea's id, the title puts the commenter's name into a string resource, and the
 * description is left empty.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.CommentedOnIdeaNotification
import listeners.NotificationListener

class CommentedOnIdeaNotificationItem(
    notification: CommentedOnIdeaNotification
): NotificationListItem(notification) {

    override fun setActionListener(listener: NotificationListener) {
        listener.onIdea((notification as CommentedOnIdeaNotification).ideaId)
    }

    override fun getTitle(context: Context): String {
        return context.getString(
            R.string.notification_title_commented_on_idea,
            (notification as CommentedOnIdeaNotification).userName
        )
    }

    override fun getDescription(context: Context): String {
        return ""
    }
}
