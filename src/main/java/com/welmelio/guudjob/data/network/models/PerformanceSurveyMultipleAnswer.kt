/*
 * Groups one profile id with a list of its PerformanceSurveyBlockAnswers.
 */
package com.welmelio.guudjob.data.network.models

data class PerformanceSurveyMultipleAnswer(val profileId: String, val blockAnswers: List<PerformanceSurveyBlockAnswers>)
