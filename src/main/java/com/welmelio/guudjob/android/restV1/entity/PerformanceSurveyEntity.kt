/*
 * Holds an id, a name, doneAt as a plain String rather than a date type, and nullable survey
 * results.
 */
package com.welmelio.guudjob.android.restV1.entity

data class PerformanceSurveyEntity(
    val id: String?,
    val name: String?,
    val doneAt: String?,
    val surveyResults: SurveyResultsEntity?
)
