/*
 * An open notification kind carrying a user's full name, possibly null.
 */
package com.welmelio.guudjob.android.models.notification

open class InternalRatingNotification(val userFullName: String?) : UserNotification()
