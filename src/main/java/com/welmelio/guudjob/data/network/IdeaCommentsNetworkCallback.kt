package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.GetIdeaCommentsCallback
import com.welmelio.guudjob.data.network.response.IdeaCommentsNetworkResponse
import app.mapper.IdeaCommentsMapper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback for the raw network response, mapping the Response to the right object.
 */
class IdeaCommentsNetworkCallback(
	private val mapper: IdeaCommentsMapper,
	private val callback: GetIdeaCommentsCallback
) : Callback<IdeaCommentsNetworkResponse> {
	/**
	 * Mapping runs only when isSuccessful holds and body() is non-null; any other result, including a
	 * null body(), ends in onError.
	 */
	override fun onResponse(call: Call<IdeaCommentsNetworkResponse>, response: Response<IdeaCommentsNetworkResponse>) {
		if(response.isSuccessful && response.body()!=null)
			callback.onSuccess(mapper.toIdeaCommentsPaginated(response.body()!!))
		else callback.onError()
	}

	/**
	 * Failures reported through onFailure also end in onError.
	 */
	override fun onFailure(call: Call<IdeaCommentsNetworkResponse>, t: Throwable) = callback.onError()
}
