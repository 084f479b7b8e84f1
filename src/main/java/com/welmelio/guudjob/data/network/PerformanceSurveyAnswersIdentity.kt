/*
 * Declares two identity functions over CreatePerformanceSurveyAnswersResponse, one internal and
 * one public. Both return the exact instance they receive, so no mapping or copying takes place.
 * Either can fill a slot expecting a response transformer.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.CreatePerformanceSurveyAnswersResponse

internal object PerformanceSurveyAnswersIdentity :
    (CreatePerformanceSurveyAnswersResponse) -> CreatePerformanceSurveyAnswersResponse {
    override fun invoke(p1: CreatePerformanceSurveyAnswersResponse): CreatePerformanceSurveyAnswersResponse {
        return p1
    }

}

/**
 * Function that returns its argument unchanged.
 */
object TrainingSurveyAnswersIdentity : (CreatePerformanceSurveyAnswersResponse) -> CreatePerformanceSurveyAnswersResponse {

  override fun invoke(it: CreatePerformanceSurveyAnswersResponse): CreatePerformanceSurveyAnswersResponse {
    return it
  }
}
