package com.welmelio.guudjob.userinterface.usernotification

import com.welmelio.guudjob.android.models.notification.UserNotification
import listeners.NotificationListener

abstract class NotificationDispatchBase(
    notification: UserNotification
): NotificationListItem(notification) {

    /**
     * Internal (self-evaluation) notifications open the survey of the profile that userId names,
     * others open the survey's feedback list. A null userId, or either rating value missing, makes
     * this call nothing.
     */
    fun notifyListener(
        listener: NotificationListener,
        isInternal: Boolean,
        userId: String?,
        ratingToken: String?,
        ratingId: String?
    ) {
        if (isInternal) {
            userId?.let { listener.onSurvey(it) }
        } else {
            if (ratingToken != null && ratingId != null) {
                listener.onAgileFeedback(ratingToken, ratingId)
            }
        }
    }
}
