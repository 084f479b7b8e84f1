/*
 * Adapts a Retrofit callback for performance-survey items to
 * GetPerformanceSurveyResponsesCallback. When the status is successful and the body is present,
 * the body goes through PerformanceSurveyResponsesMapper.mapPerformanceSurveyResponses and the
 * result is passed to onSuccess. A non-successful status, a null body or a transport failure
 * triggers onError with nothing attached.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyItemsNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyResponsesCallback
import app.mapper.PerformanceSurveyResponsesMapper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PerformanceSurveyItemsCallbackAdapter(
    private val callback: GetPerformanceSurveyResponsesCallback,
) : Callback<GetPerformanceSurveyItemsNetworkResponse> {

    override fun onResponse(
        call: Call<GetPerformanceSurveyItemsNetworkResponse>,
        response: Response<GetPerformanceSurveyItemsNetworkResponse>
    ) {
        if (response.isSuccessful && (response.body() != null)) {
            val apiResponse = response.body()!!
            // The mapper is reached through its type name, so this adapter holds no state beyond
            // the callback.
            val paginated = PerformanceSurveyResponsesMapper.mapPerformanceSurveyResponses(apiResponse)
            callback.onSuccess(paginated)
        } else {
            callback.onError()
        }
    }

    override fun onFailure(call: Call<GetPerformanceSurveyItemsNetworkResponse>, t: Throwable) {
        callback.onError()
    }
}
