/*
 * Carries a rating id and a user's full name, both possibly null.
 */
package com.welmelio.guudjob.android.models.notification

class RegularRatingUserNotification(val ratingId: String?, val userFullName: String?) : UserNotification()
