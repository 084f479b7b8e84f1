/*
 * Adapts a PerformanceSurveyCreatedWithLinkNotification into a list row built on
 * NotificationDispatchBase, whose notifyListener receives the survey details on tap; title and
 * description reuse the survey-available strings.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyCreatedWithLinkNotification
import listeners.NotificationListener

class PerformanceSurveyCreatedWithLinkItem(notification: PerformanceSurveyCreatedWithLinkNotification) : NotificationDispatchBase(notification) {
    override fun setActionListener(listener: NotificationListener) {
        // Inside with, selfEvaluation, profileId, surveyId and surveyName are read from the cast
        // notification and passed to notifyListener in that order, which must match its parameter
        // order.
        with(notification as PerformanceSurveyCreatedWithLinkNotification) {
            notifyListener(listener, selfEvaluation, profileId, surveyId, surveyName)
        }
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_performance_survey_available, (notification as PerformanceSurveyCreatedWithLinkNotification).surveyName)
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.notification_title_performance_survey_available)
    }

}
