/*
 * Holds two mapper-backed functions that both yield List<Survey>. SurveysMapperFunction converts
 * internal-survey responses through SurveyListMapper. PerformanceSurveyListMapperFunction converts
 * performance-survey responses through PerformanceSurveyListMapper. Each invoke delegates to its
 * mapper's mapSurveys, so the two differ only in input type and mapper.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.data.network.response.GetInternalSurveysNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveysNetworkResponse
import app.mapper.PerformanceSurveyListMapper
import app.mapper.SurveyListMapper

internal class SurveysMapperFunction(
    private val mapper: SurveyListMapper,
) : (GetInternalSurveysNetworkResponse) -> List<Survey> {

    override fun invoke(response: GetInternalSurveysNetworkResponse): List<Survey> {
        return mapper.mapSurveys(response)
    }
}

/**
 * Function that returns the mapped Survey list.
 */
class PerformanceSurveyListMapperFunction(private val mapper: PerformanceSurveyListMapper) :
    (GetPerformanceSurveysNetworkResponse) -> List<Survey> {

  override fun invoke(it: GetPerformanceSurveysNetworkResponse): List<Survey> {
    return mapper.mapSurveys(it)
  }

}
