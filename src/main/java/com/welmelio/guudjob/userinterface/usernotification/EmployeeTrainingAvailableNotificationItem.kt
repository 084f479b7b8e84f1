/*
 * Presents a new-training notification: the action calls the listener with the training's id, the
 * title is a fixed string, and the description puts the training title into a resource string.
 */
package com.welmelio.guudjob.userinterface.usernotification

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.notification.EmployeeTrainingAvailableNotification
import listeners.NotificationListener

class EmployeeTrainingAvailableNotificationItem(
    notification: EmployeeTrainingAvailableNotification
): NotificationListItem(notification) {

    override fun setActionListener(listener: NotificationListener) {
        listener.onTraining((notification as EmployeeTrainingAvailableNotification).trainingId)
    }

    override fun getDescription(context: Context): String {
        // A null trainingTitle becomes an empty string, so the formatted text never shows the word
        // null.
        return context.getString(
            R.string.enter_to_complete_training,
            (notification as EmployeeTrainingAvailableNotification).trainingTitle ?: ""
        )
    }

    override fun getTitle(context: Context): String {
        return context.getString(R.string.new_training_available)
    }
}
