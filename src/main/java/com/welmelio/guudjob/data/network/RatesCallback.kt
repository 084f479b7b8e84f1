/*
 * Maps a successful rates response through the injected RatingsMapper into a paginated rating
 * result for GetRatesCallback.onSuccess; anything else, including a 2xx with no body, reaches
 * onError.
 */
package com.welmelio.guudjob.data.network

import app.mapper.RatingsMapper
import com.welmelio.guudjob.data.network.response.GetRatesCallback
import com.welmelio.guudjob.data.network.response.GetRatesNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback for the rates request.
 */
class RatesCallback(private val mapper: RatingsMapper,
                    private val callback: GetRatesCallback) : Callback<GetRatesNetworkResponse> {

  override fun onResponse(call: Call<GetRatesNetworkResponse>, response: Response<GetRatesNetworkResponse>) {
    // The null check guards the non-null assertion used on the body just below.
    if (response.isSuccessful && response.body() != null) {
      val paginatedRatingResponse = mapper.mapRatings(response.body()!!)
      callback.onSuccess(paginatedRatingResponse)
    } else {
      callback.onError()
    }
  }

  override fun onFailure(call: Call<GetRatesNetworkResponse>, t: Throwable) {
    callback.onError()
  }

}
