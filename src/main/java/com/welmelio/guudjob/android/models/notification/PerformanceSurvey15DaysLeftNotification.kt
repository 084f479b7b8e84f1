/*
 * Keeps a survey's name and its company's id, with the company's name as the sender; the fields
 * match those of PerformanceSurveyAvailableNotification.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.SimpleSurvey

class PerformanceSurvey15DaysLeftNotification(survey: SimpleSurvey,
                                                   company: Company) : UserNotification() {
  val surveyName: String?
  val companyId: String?

  init {
    this.surveyName = survey.name
    this.companyId = company.id
    this.setSenderName(company.name)
  }
}
