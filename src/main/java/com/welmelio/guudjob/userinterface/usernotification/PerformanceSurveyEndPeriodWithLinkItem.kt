/*
 * Adapts a PerformanceSurveyEndPeriodWithLinkNotification into a list row on
 * NotificationDispatchBase: a tap hands the survey fields to notifyListener, while the title and
 * description reuse the 15-days-left strings.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyEndPeriodWithLinkNotification
import listeners.NotificationListener

class PerformanceSurveyEndPeriodWithLinkItem(notification: PerformanceSurveyEndPeriodWithLinkNotification) : NotificationDispatchBase(notification) {

    override fun setActionListener(listener: NotificationListener) {
        // with makes the cast notification the receiver, so the four arguments are its own
        // selfEvaluation, profileId, surveyId and surveyName, in the same order as in the other
        // WithLink items.
        with(notification as PerformanceSurveyEndPeriodWithLinkNotification) {
            notifyListener(listener, selfEvaluation, profileId, surveyId, surveyName)
        }
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_performance_survey_15_days_left, (notification as PerformanceSurveyEndPeriodWithLinkNotification).surveyName)
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.notification_title_performance_survey_15_days_left)
    }

}
