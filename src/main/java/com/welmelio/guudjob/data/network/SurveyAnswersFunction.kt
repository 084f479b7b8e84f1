package com.welmelio.guudjob.data.network

import app.mapper.SurveyAnswerListMapper
import com.welmelio.guudjob.android.models.SurveyAnswer
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyDraftAnswersNetworkResponse

/**
 * Function to transform the API response value into a list of survey answers using a Mapper.
 */
class SurveyAnswersFunction(private val mapper: SurveyAnswerListMapper) :
    (GetPerformanceSurveyDraftAnswersNetworkResponse) -> List<SurveyAnswer> {

  /**
   * The contents and order of the returned list come entirely from mapSurveyAnswers.
   */
  override fun invoke(it: GetPerformanceSurveyDraftAnswersNetworkResponse): List<SurveyAnswer> {
    return mapper.mapSurveyAnswers(it)
  }

}
