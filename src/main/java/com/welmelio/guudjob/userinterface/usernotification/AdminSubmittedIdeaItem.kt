/*
 * Adapts an AdminSubmittedIdeaNotification into a list row: a tap passes ideaId to onIdea, the
 * description embeds the idea title in a string resource, and the title is the company name rather
 * than a sender.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.AdminSubmittedIdeaNotification
import listeners.NotificationListener

class AdminSubmittedIdeaItem(notification: AdminSubmittedIdeaNotification) : NotificationListItem(notification) {
    override fun setActionListener(listener: NotificationListener) {
        listener.onIdea((notification as AdminSubmittedIdeaNotification).ideaId)
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_admin_submitted_idea, (notification as AdminSubmittedIdeaNotification).ideaTitle)
    }

    override fun getTitle(context: Context): String {
        // Unlike the acknowledgement items, this title shows no sender name.
        return (notification as AdminSubmittedIdeaNotification).companyName
    }

}
