/*
 * Adapts a PerformanceSurveyStartPeriodWithLinkNotification into a list row on
 * NotificationDispatchBase; a tap passes the survey fields to notifyListener instead of calling a
 * listener method directly, and the text reuses the new-period strings.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyStartPeriodWithLinkNotification
import listeners.NotificationListener

class PerformanceSurveyStartPeriodWithLinkItem(notification: PerformanceSurveyStartPeriodWithLinkNotification) : NotificationDispatchBase(notification) {

    override fun setActionListener(listener: NotificationListener) {
        // The cast throws ClassCastException if the held notification is not this type; otherwise
        // its selfEvaluation, profileId, surveyId and surveyName go to notifyListener in that
        // order.
        with(notification as PerformanceSurveyStartPeriodWithLinkNotification) {
            notifyListener(listener, selfEvaluation, profileId, surveyId, surveyName)
        }
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_performance_survey_new_period, (notification as PerformanceSurveyStartPeriodWithLinkNotification).surveyName)
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.notification_title_performance_survey_new_period)
    }

}
