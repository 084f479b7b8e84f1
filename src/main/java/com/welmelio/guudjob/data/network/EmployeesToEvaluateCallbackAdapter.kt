/*
 * Bridges a Retrofit call for performance-survey employees to evaluate onto the app's own
 * GetEmployeesToEvaluateCallback. A response counts as success only when the HTTP status is
 * successful and the body is non-null. The body is then converted by
 * ProfileMapper.transformWithPagination and passed to onSuccess. Every other outcome, including
 * transport failures, reaches onError with no details.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper
import com.welmelio.guudjob.data.network.response.GetEmployeesToEvaluateCallback
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyEmployeesToEvaluateNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmployeesToEvaluateCallbackAdapter(
    private val callback: GetEmployeesToEvaluateCallback,
) : Callback<GetPerformanceSurveyEmployeesToEvaluateNetworkResponse> {

    override fun onResponse(
        call: Call<GetPerformanceSurveyEmployeesToEvaluateNetworkResponse>,
        response: Response<GetPerformanceSurveyEmployeesToEvaluateNetworkResponse>
    ) {
        if (response.isSuccessful && (response.body() != null)) {
            // A new ProfileMapper is built for each response, so no mapper state carries over
            // between calls.
            val mapper = ProfileMapper()
            val apiResponse = response.body()!!
            val paginated = mapper.transformWithPagination(apiResponse)
            callback.onSuccess(paginated)
        } else {
            callback.onError()
        }
    }

    override fun onFailure(call: Call<GetPerformanceSurveyEmployeesToEvaluateNetworkResponse>, t: Throwable) {
        callback.onError()
    }
}
