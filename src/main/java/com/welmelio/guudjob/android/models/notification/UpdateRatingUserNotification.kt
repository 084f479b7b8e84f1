/*
 * Carries only a user's full name, which may be null.
 */
package com.welmelio.guudjob.android.models.notification

class UpdateRatingUserNotification(val userFullName: String?) : UserNotification()
