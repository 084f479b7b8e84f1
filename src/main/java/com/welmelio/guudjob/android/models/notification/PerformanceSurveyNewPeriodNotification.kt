/*
 * Keeps the survey name and the company id, and sets the sender name from the company's name.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.SimpleSurvey

class PerformanceSurveyNewPeriodNotification(survey: SimpleSurvey, company: Company) : UserNotification() {
  val surveyName: String?
  val companyId: String?

  init {
    this.surveyName = survey.name
    this.companyId = company.id
    this.setSenderName(company.name)
  }
}
