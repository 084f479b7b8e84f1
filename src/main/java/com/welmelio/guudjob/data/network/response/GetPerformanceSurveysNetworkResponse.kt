/*
 * Wraps the nullable list of SurveyEntity items for performance surveys.
 */
package com.welmelio.guudjob.data.network.response

data class GetPerformanceSurveysNetworkResponse(val surveys: List<SurveyEntity>?)
