/*
 * Stores the user's full name both as userName and as the sender name, plus an externalLink kept
 * unchanged.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.User

class PerformanceSurveyAboutYouNotification(user: User,
                                                 val externalLink: String) : UserNotification() {
  val userName: String

  init {
    this.userName = user.fullName
    this.setSenderName(user.fullName)
  }
}
