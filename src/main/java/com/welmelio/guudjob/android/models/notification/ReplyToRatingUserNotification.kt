/*
 * Carries a rating id and the responding user's name, both possibly null.
 */
package com.welmelio.guudjob.android.models.notification

class ReplyToRatingUserNotification(val ratingId: String?, val responseUserName: String?) : UserNotification()
