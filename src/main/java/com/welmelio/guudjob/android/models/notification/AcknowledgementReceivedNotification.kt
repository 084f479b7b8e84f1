/*
 * Keeps only the acknowledgement's id rather than the whole object, and sets the sender name to
 * the acknowledging user's full name.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.User

class AcknowledgementReceivedNotification(user: User,
                                               acknowledgement: Acknowledgement) : UserNotification() {
  val ackId: String

  init {

    this.ackId = acknowledgement.id
    this.setSenderName(user.fullName)
  }
}
