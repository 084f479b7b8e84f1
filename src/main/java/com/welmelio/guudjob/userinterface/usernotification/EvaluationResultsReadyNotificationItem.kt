/*
 * Presents an evaluation-results notification whose action opens its external link through the
 * listener.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.EvaluationResultsReadyNotification
import listeners.NotificationListener

class EvaluationResultsReadyNotificationItem(
    notification: EvaluationResultsReadyNotification
): NotificationListItem(notification) {

    override fun setActionListener(listener: NotificationListener) {
        listener.onViewUrl((notification as EvaluationResultsReadyNotification).externalLink)
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_title_evaluation_results_ready)
    }

    override fun getTitle(context: Context): String {
        // With a surveyName the title is that name; without one it falls back to the resource the
        // description uses, so title and description then read the same.
        return (notification as EvaluationResultsReadyNotification).surveyName
            ?: context.getString(R.string.notification_title_evaluation_results_ready)
    }
}
