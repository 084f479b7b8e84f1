/*
 * Adapts a PerformanceSurveyAboutYouNotification into a list row whose tap hands externalLink to
 * onLink instead of an id.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.PerformanceSurveyAboutYouNotification
import listeners.NotificationListener

class PerformanceSurveyAboutYouItem(notification: PerformanceSurveyAboutYouNotification) : NotificationListItem(notification) {
    override fun setActionListener(listener: NotificationListener) {
        listener.onLink((notification as PerformanceSurveyAboutYouNotification).externalLink)
    }

    override fun getDescription(context: Context): String {
        return context.getString(R.string.notification_description_performance_survey_about_you)
    }

    override fun getTitle(context: Context): String {
        // In this item the title is formatted with the user's name and the description is fixed,
        // the reverse of the other survey items.
        return context.getString(R.string.notification_title_performance_survey_about_you, (notification as PerformanceSurveyAboutYouNotification).userName)
    }

}
