/*
 * Presents a finished self-evaluation: the title puts the user's name into a resource, the
 * description puts in the survey's name, and the action opens the notification's external link
 * through the listener.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.SomeoneCompletedSelfEvaluationNotification
import listeners.NotificationListener

class SomeoneCompletedSelfEvaluationNotificationItem(
    notification: SomeoneCompletedSelfEvaluationNotification
): NotificationListItem(notification) {

    override fun setActionListener(listener: NotificationListener) {
        listener.onViewUrl((notification as SomeoneCompletedSelfEvaluationNotification).externalLink)
    }

    override fun getDescription(context: Context): String {
        // surveyName and userName are passed with no null fallback, so a null value would print as
        // the word null in the formatted text.
        return context.getString(
            R.string.notification_description_someone_completed_self_evaluation,
            (notification as SomeoneCompletedSelfEvaluationNotification).surveyName
        )
    }

    override fun getTitle(context: Context): String {
        return context.getString(
            R.string.notification_title_someone_completed_self_evaluation,
            (notification as SomeoneCompletedSelfEvaluationNotification).userName
        )
    }
}
