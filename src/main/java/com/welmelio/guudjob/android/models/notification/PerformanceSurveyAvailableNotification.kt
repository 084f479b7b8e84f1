/*
 * Keeps the survey name and the company id, both nullable, and sets the sender name from the
 * company's name at construction.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.SimpleSurvey

class PerformanceSurveyAvailableNotification(survey: SimpleSurvey, company: Company) : UserNotification() {
  val surveyName: String?
  val companyId: String?

  init {
    this.surveyName = survey.name
    this.companyId = company.id
    this.setSenderName(company.name)
  }
}
