/*
 * Adapts a PerformanceSurveyNewPeriodNotification into a list row that sends companyId to
 * onCompany on tap, with a fixed title and the survey name in its description.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyNewPeriodNotification
import listeners.NotificationListener

class PerformanceSurveyNewPeriodItem(notification: PerformanceSurveyNewPeriodNotification) : NotificationListItem(notification) {
    override fun setActionListener(listener: NotificationListener) {
        listener.onCompany((notification as PerformanceSurveyNewPeriodNotification).companyId)
    }

    override fun getDescription(context: Context): String {
        // PerformanceSurveyStartPeriodWithLinkItem also uses these strings, so wording changes
        // affect both rows.
        return context.getString(R.string.notification_description_performance_survey_new_period, (notification as PerformanceSurveyNewPeriodNotification).surveyName)
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.notification_title_performance_survey_new_period)
    }

}
