/*
 * Presents a pushed performance survey: its anonymous flag picks the wording of both title and
 * description, and its action passes the survey's fields to the listener.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.ReceivedPushSurveyNotification
import listeners.NotificationListener

class ReceivedPushSurveyNotificationItem(
    notification: ReceivedPushSurveyNotification
) : NotificationListItem(notification) {

    override fun setActionListener(listener: NotificationListener) {
        // with makes the cast notification the receiver, so the six arguments are its fields,
        // passed by position in the order the listener's method takes them.
        with(notification as ReceivedPushSurveyNotification) {
            listener.onPerformanceSurvey(
                surveyId,
                profileId,
                firstBlockId,
                name,
                blocksCount,
                anonymous
            )
        }
    }

    override fun getDescription(context: Context): String {

        // true selects the anonymous wording; getTitle makes the same choice from the same flag,
        // so the two lines always match.
        val anonymous = (notification as ReceivedPushSurveyNotification).anonymous

        return context.getString(
            if (anonymous) R.string.notification_description_received_push_survey_anonymous
            else R.string.notification_description_received_push_survey
        )
    }

    override fun getTitle(context: Context): String {
        val anonymous = (notification as ReceivedPushSurveyNotification).anonymous

        return context.getString(
            if (anonymous) R.string.notification_title_received_push_survey_anonymous
            else R.string.notification_title_received_push_survey
        )
    }
}
