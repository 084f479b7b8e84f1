/*
 * The re-rating variant of InternalPrivateRatingNotification; it adds no fields.
 */
package com.welmelio.guudjob.android.models.notification

class InternalPrivateReRatingNotification : InternalPrivateRatingNotification()
