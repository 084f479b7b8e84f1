/*
 * Wraps the nullable list of SurveyEntity items for internal surveys.
 */
package com.welmelio.guudjob.data.network.response

data class GetInternalSurveysNetworkResponse(val surveys: List<SurveyEntity>?)
