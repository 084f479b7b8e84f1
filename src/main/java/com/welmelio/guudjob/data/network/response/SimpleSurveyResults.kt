/*
 * Percentage and target of one survey result, both nullable Doubles.
 */
package com.welmelio.guudjob.data.network.response

data class SimpleSurveyResults(val surveyPercentage: Double?, val surveyTarget: Double?)
