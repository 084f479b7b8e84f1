/*
 * Wraps the nullable list of SurveyPeriodEntity items for performance surveys.
 */
package com.welmelio.guudjob.data.network.response

data class GetPerformanceSurveyPeriodsNetworkResponse(val surveyPeriods: List<SurveyPeriodEntity>?)
