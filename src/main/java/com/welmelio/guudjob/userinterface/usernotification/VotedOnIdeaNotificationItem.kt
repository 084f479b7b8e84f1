/*
 * Presents a vote on an idea the same way as the comment item: the voter's name fills the title
 * resource, the description is empty, and the action opens the idea by its id.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.VotedOnIdeaNotification
import listeners.NotificationListener

class VotedOnIdeaNotificationItem(
    notification: VotedOnIdeaNotification
): NotificationListItem(notification) {

    override fun setActionListener(listener: NotificationListener) {
        listener.onIdea((notification as VotedOnIdeaNotification).ideaId)
    }

    override fun getTitle(context: Context): String {
        return context.getString(
            R.string.notification_title_voted_on_idea,
            (notification as VotedOnIdeaNotification).userName
        )
    }

    override fun getDescription(context: Context): String {
        // With an empty description, the title is this item's only text.
        return ""
    }
}
