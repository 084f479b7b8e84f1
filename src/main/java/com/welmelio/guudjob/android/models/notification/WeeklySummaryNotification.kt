/*
 * A notification type whose own code adds nothing to UserNotification.
 */
package com.welmelio.guudjob.android.models.notification

class WeeklySummaryNotification : UserNotification()
