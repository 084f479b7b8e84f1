/*
 * Receives the performance survey items response from Retrofit, maps its body with the
 * PerformanceSurveyResponsesMapper object and hands the result to
 * GetPerformanceSurveyResponsesCallback.onSuccess; every other outcome ends in onError with no
 * detail.
 */
package com.welmelio.guudjob.data.network

import app.mapper.PerformanceSurveyResponsesMapper
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyItemsNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyResponsesCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback that maps the performance survey items response.
 */
class PerformanceSurveyItemsCallback(
    private val callback: GetPerformanceSurveyResponsesCallback
) : Callback<GetPerformanceSurveyItemsNetworkResponse> {
  override fun onResponse(
      call: Call<GetPerformanceSurveyItemsNetworkResponse>,
      response: Response<GetPerformanceSurveyItemsNetworkResponse>
  ) {
    // Both checks are needed: a successful status may still have a null body, which the non-null
    // assertion below would reject with an exception.
    if (response.isSuccessful && response.body() != null) {
      val paginatedCurrentSurveyResponse = PerformanceSurveyResponsesMapper.mapPerformanceSurveyResponses(
          response.body()!!
      )
      callback.onSuccess(paginatedCurrentSurveyResponse)
    } else {
      callback.onError()
    }
  }

  override fun onFailure(call: Call<GetPerformanceSurveyItemsNetworkResponse>, t: Throwable) {
    callback.onError()
  }

}
