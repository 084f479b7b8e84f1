/*
 * Copies the survey fields needed to open it later: name, id, the self-evaluation flag and the
 * profile id, along with the company id. The company's name becomes the sender name. It has the
 * same fields as the start-period and end-period variants.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.SimpleSurvey

class PerformanceSurveyCreatedWithLinkNotification(survey: SimpleSurvey,
                                                        company: Company) : UserNotification() {
  val surveyName: String?
  val surveyId: String?
  val companyId: String?
  val selfEvaluation: Boolean
  /**
   * Declared non-null, unlike surveyId and companyId, so it holds whatever survey.profileId gives.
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
