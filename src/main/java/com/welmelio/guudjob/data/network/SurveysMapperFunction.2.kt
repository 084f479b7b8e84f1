package com.welmelio.guudjob.data.network

import app.mapper.PerformanceSurveyListMapper
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveysNetworkResponse

/**
 * Function that returns the mapped Survey list.
 */
class SurveysMapperFunction(private val mapper: PerformanceSurveyListMapper) :
    (GetPerformanceSurveysNetworkResponse) -> List<Survey> {

  /**
   * Delegates entirely to the injected mapper, so how empty or null content is handled depends on
   * mapSurveys.
   */
  override fun invoke(it: GetPerformanceSurveysNetworkResponse): List<Survey> {
    return mapper.mapSurveys(it)
  }

}
