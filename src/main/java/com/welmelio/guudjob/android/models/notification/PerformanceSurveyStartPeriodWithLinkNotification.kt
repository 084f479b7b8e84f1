/*
 * Copies the survey's name, id, self-evaluation flag and profile id together with the company id,
 * and names the company as the sender. The fields are the same as in the created and end-period
 * variants.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.SimpleSurvey

class PerformanceSurveyStartPeriodWithLinkNotification(survey: SimpleSurvey,
                                                            company: Company) : UserNotification() {
  val surveyName: String?
  val surveyId: String?
  val companyId: String?
  val selfEvaluation: Boolean
  /**
   * Declared non-null, unlike surveyId and companyId.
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
