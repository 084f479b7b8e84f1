/*
 * Handles performance-survey item responses for GetPerformanceSurveyResponsesCallback in the same
 * way as PerformanceSurveyItemsCallbackAdapter. A successful, non-empty body is mapped by
 * PerformanceSurveyResponsesMapper.mapPerformanceSurveyResponses and handed to onSuccess. Any
 * other status, a missing body or an onFailure call ends in onError, and the status code and
 * Throwable are not passed on.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyItemsNetworkResponse
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyResponsesCallback
import app.mapper.PerformanceSurveyResponsesMapper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PerformanceSurveyItemsCallbackAdapterAlt(
    private val callback: GetPerformanceSurveyResponsesCallback,
) : Callback<GetPerformanceSurveyItemsNetworkResponse> {

    override fun onResponse(
        call: Call<GetPerformanceSurveyItemsNetworkResponse>,
        response: Response<GetPerformanceSurveyItemsNetworkResponse>
    ) {
        if (response.isSuccessful && (response.body() != null)) {
            val apiResponse = response.body()!!
            // Reached only after the check above, so apiResponse is non-null here.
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
