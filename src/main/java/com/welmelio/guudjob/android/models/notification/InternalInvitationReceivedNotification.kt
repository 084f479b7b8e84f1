/*
 * Has no fields of its own; the inviting user supplies both the sender name and the image URL.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.User

class InternalInvitationReceivedNotification(user: User) : UserNotification() {

  init {
    this.setSenderName(user.fullName)
    this.setImageUrl(user.thumbnailUrl)
  }
}
