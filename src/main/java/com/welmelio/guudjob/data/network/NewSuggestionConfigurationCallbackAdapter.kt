/*
 * Forwards the outcome of a Retrofit call for new-suggestion configuration to
 * GetNewSuggestionConfigurationCallback. A successful status with a non-null body is converted by
 * NewSuggestionConfigurationMapper, referenced by type rather than injected, and passed to
 * onSuccess. HTTP errors, empty bodies and transport failures all call onError, so the caller
 * cannot tell these cases apart.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.GetNewSuggestionConfigurationCallback
import com.welmelio.guudjob.data.network.response.GetNewSuggestionConfigurationNetworkResponse
import app.mapper.NewSuggestionConfigurationMapper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewSuggestionConfigurationCallbackAdapter(
    private val callback: GetNewSuggestionConfigurationCallback,
) : Callback<GetNewSuggestionConfigurationNetworkResponse> {

    override fun onResponse(
        call: Call<GetNewSuggestionConfigurationNetworkResponse>,
        response: Response<GetNewSuggestionConfigurationNetworkResponse>
    ) {
        if (response.isSuccessful && (response.body() != null)) {
            val apiResponse = response.body()!!
            val configuration = NewSuggestionConfigurationMapper.mapNewSuggestionConfiguration(apiResponse)
            callback.onSuccess(configuration)
        } else {
            callback.onError()
        }
    }

    override fun onFailure(call: Call<GetNewSuggestionConfigurationNetworkResponse>, t: Throwable) {
        callback.onError()
    }
}
