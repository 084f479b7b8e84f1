/*
 * Adapts a Retrofit call with no response body to DestroyIdeaCommentCallback, so error statuses
 * and transport failures both end in onError.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.DestroyIdeaCommentCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DestroyIdeaCommentResponseCallback(
    private val callback: DestroyIdeaCommentCallback,
    private val commentId: String
) : Callback<Unit> {

  override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
    if (response.isSuccessful) {
      // The id comes from the constructor, since the response carries no body.
      callback.onSuccess(commentId)
    } else {
      callback.onError()
    }
  }

  override fun onFailure(call: Call<Unit>, t: Throwable) {
    callback.onError()
  }
}
