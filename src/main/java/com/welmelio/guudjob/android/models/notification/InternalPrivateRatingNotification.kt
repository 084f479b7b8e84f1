/*
 * An open notification kind with no fields of its own; the re-rating variant extends it.
 */
package com.welmelio.guudjob.android.models.notification

open class InternalPrivateRatingNotification : UserNotification()
