/*
 * Records which survey and which employee an evaluation concerns, plus an externalLink that is
 * stored unchanged; the image comes from avatarUrl.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.restV1.entity.SimpleSurveyEntity
import com.welmelio.guudjob.android.restV1.entity.UserEntity

class EmployeeWasEvaluatedNotification(survey: SimpleSurveyEntity, employee: UserEntity,
                                            val externalLink: String, avatarUrl: String) : UserNotification() {
  val surveyName: String?
  val employeeName: String?

  init {
    this.surveyName = survey.name
    // Takes the employee's name only, with no surname added.
    this.employeeName = employee.name
    this.setImageUrl(avatarUrl)
  }
}
