/*
 * Shows an evaluation notification with its own employee and survey names as title and
 * description, using no string resources, and passes its external link to the listener's URL
 * handler.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.welmelio.guudjob.android.models.notification.EmployeeWasEvaluatedNotification
import listeners.NotificationListener

class EmployeeWasEvaluatedNotificationItem(
    notification: EmployeeWasEvaluatedNotification
): NotificationListItem(notification) {

    override fun setActionListener(listener: NotificationListener) {
        listener.onViewUrl((notification as EmployeeWasEvaluatedNotification).externalLink)
    }

    override fun getDescription(context: Context): String {
        // A null name gives an empty line rather than a fallback text.
        return (notification as EmployeeWasEvaluatedNotification).surveyName ?: ""
    }

    override fun getTitle(context: Context): String {
        return (notification as EmployeeWasEvaluatedNotification).employeeName ?: ""
    }
}
