/*
 * Turns the Retrofit response of a vote deletion into a mapped result for DestroyIdeaVoteCallback;
 * any error status, empty body or transport failure goes to onError instead.
 */
package com.welmelio.guudjob.data.network

import app.mapper.IdeaVoteResponseMapper
import com.welmelio.guudjob.data.network.response.DestroyIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.DestroyIdeaVoteNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DestroyIdeaVoteResponseCallback(
    private val mapper: IdeaVoteResponseMapper,
    private val callback: DestroyIdeaVoteCallback
) : Callback<DestroyIdeaVoteNetworkResponse> {

  override fun onResponse(
      call: Call<DestroyIdeaVoteNetworkResponse>,
      response: Response<DestroyIdeaVoteNetworkResponse>
  ) {
    // A successful status can still carry a null body, so both are checked before the non-null
    // assertion below.
    if (response.isSuccessful && response.body() != null) {
      val updatedVote = mapper.toDestroyIdeaVote(response.body()!!)
      callback.onSuccess(updatedVote)
    } else {
      callback.onError()
    }
  }

  override fun onFailure(call: Call<DestroyIdeaVoteNetworkResponse>, t: Throwable) {
    callback.onError()
  }

}
