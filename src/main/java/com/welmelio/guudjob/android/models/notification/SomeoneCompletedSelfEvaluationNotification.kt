/*
 * Records that a user completed a self-evaluation: the survey name, the user's full name and an
 * externalLink kept as passed.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.SimpleSurvey
import com.welmelio.guudjob.android.models.User

class SomeoneCompletedSelfEvaluationNotification(user: User, survey: SimpleSurvey,
                                                       val externalLink: String) : UserNotification() {
  val surveyName: String?
  val userName: String

  init {

    this.surveyName = survey.name
    this.userName = user.fullName
    // The full name is stored in userName and also set as the sender name.
    this.setSenderName(user.fullName)
  }


}
