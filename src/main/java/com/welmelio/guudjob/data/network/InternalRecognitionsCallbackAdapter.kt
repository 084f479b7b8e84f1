/*
 * Adapts a Retrofit callback for internal recognitions to GetInternalRecognitionsCallback. Only a
 * successful status with a body is mapped, through the injected InternalRecognitionsMapper, and
 * then delivered to onSuccess. Every other response and every transport failure calls onError
 * without arguments.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.GetInternalRecognitionsCallback
import com.welmelio.guudjob.data.network.response.GetInternalRecognitionsNetworkResponse
import app.mapper.InternalRecognitionsMapper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InternalRecognitionsCallbackAdapter(
    private val mapper: InternalRecognitionsMapper,
    private val callback: GetInternalRecognitionsCallback,
) : Callback<GetInternalRecognitionsNetworkResponse> {

    override fun onResponse(
        call: Call<GetInternalRecognitionsNetworkResponse>,
        response: Response<GetInternalRecognitionsNetworkResponse>
    ) {
        if (response.isSuccessful && (response.body() != null)) {
            // The !! cannot throw here, because the condition above already found body() non-null
            // on this same Response.
            val apiResponse = response.body()!!
            val paginated = mapper.mapInternalRecognitions(apiResponse)
            callback.onSuccess(paginated)
        } else {
            callback.onError()
        }
    }

    override fun onFailure(call: Call<GetInternalRecognitionsNetworkResponse>, t: Throwable) {
        callback.onError()
    }
}
