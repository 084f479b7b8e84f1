/*
 * Keeps the survey's name and an externalLink stored as passed; this class sets no sender name or
 * image.
 */
package com.welmelio.guudjob.android.models.notification

import com.welmelio.guudjob.android.restV1.entity.SimpleSurveyEntity

class EvaluationResultsReadyNotification(survey: SimpleSurveyEntity,
                                              val externalLink: String) : UserNotification() {
  val surveyName: String?

  init {
    this.surveyName = survey.name
  }
}
