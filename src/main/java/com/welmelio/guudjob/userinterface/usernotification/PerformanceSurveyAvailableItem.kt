/*
 * Adapts a PerformanceSurveyAvailableNotification into a list row that sends companyId to
 * onCompany on tap, with a fixed title and a description that names the survey.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyAvailableNotification
import listeners.NotificationListener

class PerformanceSurveyAvailableItem(notification: PerformanceSurveyAvailableNotification) : NotificationListItem(notification) {
    override fun setActionListener(listener: NotificationListener) {
        listener.onCompany((notification as PerformanceSurveyAvailableNotification).companyId)
    }

    override fun getDescription(context: Context): String {
        // PerformanceSurveyCreatedWithLinkItem shares these resources, so both rows show the same
        // text and differ only in how a tap is dispatched.
        return context.getString(R.string.notification_description_performance_survey_available, (notification as PerformanceSurveyAvailableNotification).surveyName)
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.notification_title_performance_survey_available)
    }

}
