/*
 * Converts the available push surveys response with the PushSurveyMapper object and reports it to
 * GetAvailablePushSurveysCallback; error statuses, a null body and transport failures all collapse
 * into onError.
 */
package com.welmelio.guudjob.data.network

import app.mapper.PushSurveyMapper
import com.welmelio.guudjob.data.network.response.GetAvailablePushSurveysCallback
import com.welmelio.guudjob.data.network.response.GetAvailablePushSurveysNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback for the available push surveys request.
 */
class PushSurveysCallback(
  private val callback: GetAvailablePushSurveysCallback
) : Callback<GetAvailablePushSurveysNetworkResponse> {
  override fun onResponse(
    call: Call<GetAvailablePushSurveysNetworkResponse>,
    response: Response<GetAvailablePushSurveysNetworkResponse>
  ) {
    if (response.isSuccessful && response.body() != null) {
      callback.onSuccess(PushSurveyMapper.toPushSurveys(response.body()!!))
    } else {
      callback.onError()
    }
  }

  /**
   * Called when no HTTP response could be obtained or processed; the throwable is dropped, leaving
   * only onError.
   */
  override fun onFailure(call: Call<GetAvailablePushSurveysNetworkResponse>, t: Throwable) {
    callback.onError()
  }
}
