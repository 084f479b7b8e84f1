/*
 * A survey's percentage and target as nullable doubles.
 */
package com.welmelio.guudjob.android.restV1.entity

data class SurveyResultsEntity(
    val surveyPercentage: Double?,
    val surveyTarget: Double?
)
