package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.CreatePerformanceSurveyAnswersResponse

/**
 * Function that returns its argument unchanged.
 */
object PerformanceSurveyAnswersIdentity : (CreatePerformanceSurveyAnswersResponse) -> CreatePerformanceSurveyAnswersResponse {

  /**
   * Returns the same instance, so the response passes through with no mapping or copy.
   */
  override fun invoke(it: CreatePerformanceSurveyAnswersResponse): CreatePerformanceSurveyAnswersResponse {
    return it
  }
}
