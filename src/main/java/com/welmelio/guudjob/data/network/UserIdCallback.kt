/*
 * Publishes the outcome of the user id request into a MutableLiveData as a Resource: Success
 * wrapping the user id, or Failure with a ConnectionException.
 */
package com.welmelio.guudjob.data.network

import androidx.lifecycle.MutableLiveData
import com.welmelio.guudjob.data.network.response.GetUserIdNetworkResponse
import com.welmelio.guudjob.data.repository.ConnectionException
import resource.Failure
import resource.Resource
import resource.Success
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Used to manage the user id request response.
 */
class UserIdCallback(
    private val liveData: MutableLiveData<Resource>
) : Callback<GetUserIdNetworkResponse> {

  override fun onResponse(call: Call<GetUserIdNetworkResponse>,
                          response: Response<GetUserIdNetworkResponse>) {
    // A missing body or a null userId counts as failure, just like an error status.
    val resource =
        if (response.isSuccessful && response.body()?.userId != null)
          Success(response.body()?.userId)
        else Failure(ConnectionException())
    // Setting value directly requires the main thread, where Retrofit's enqueue delivers callbacks
    // on Android by default.
    liveData.value = resource
  }

  override fun onFailure(call: Call<GetUserIdNetworkResponse>, t: Throwable) {
    t.printStackTrace()
    liveData.value = Failure(ConnectionException())
  }

}
