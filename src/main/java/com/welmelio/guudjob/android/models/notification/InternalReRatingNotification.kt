/*
 * Passes the full name up to InternalRatingNotification and adds nothing else.
 */
package com.welmelio.guudjob.android.models.notification

class InternalReRatingNotification(userFullName: String?) : InternalRatingNotification(userFullName)
