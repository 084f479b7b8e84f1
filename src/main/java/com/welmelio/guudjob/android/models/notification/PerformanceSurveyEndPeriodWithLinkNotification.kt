/*
 * Copies the survey's name, id, self-evaluation flag and profile id plus the company id, and sets
 * the sender from the company name. It has the same fields as the created and start-period
 * variants.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.SimpleSurvey

class PerformanceSurveyEndPeriodWithLinkNotification(survey: SimpleSurvey,
                                                          company: Company) : UserNotification() {
  val surveyName: String?
  val surveyId: String?
  val companyId: String?
  val selfEvaluation: Boolean
  /**
   * Declared non-null, unlike the nullable id fields above.
   */
  val profileId: String

  init {
    this.surveyName = survey.name
    this.surveyId = survey.id
    this.companyId = company.id
    this.selfEvaluation = survey.isSelfEvaluation
    this.profileId = survey.profileId

    this.setSenderName(company.name)
  }
}
