/*
 * Adapts a PerformanceSurvey15DaysLeftNotification into a list row: a tap sends companyId to
 * onCompany, the title is a fixed string, and the description inserts the survey name.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.PerformanceSurvey15DaysLeftNotification
import listeners.NotificationListener

class PerformanceSurvey15DaysLeftItem(notification: PerformanceSurvey15DaysLeftNotification) : NotificationListItem(notification) {
    override fun setActionListener(listener: NotificationListener) {
        listener.onCompany((notification as PerformanceSurvey15DaysLeftNotification).companyId)
    }

    override fun getDescription(context: Context): String {
        // PerformanceSurveyEndPeriodWithLinkItem reuses these two string resources, so editing
        // them changes both rows.
        return context.getString(R.string.notification_description_performance_survey_15_days_left, (notification as PerformanceSurvey15DaysLeftNotification).surveyName)
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.notification_title_performance_survey_15_days_left)
    }

}
