package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.GetIdeaCommentsCallback
import com.welmelio.guudjob.data.network.response.IdeaCommentsNetworkResponse
import app.mapper.IdeaCommentsMapper
import xn.l_2

/**
 * Callback for the raw network response, mapping the Response to the right object.
 */
class IdeaCommentsNetworkCallback(
	private val mapper: IdeaCommentsMapper,
	private val callback: GetIdeaCommentsCallback
) : xn.d_2<IdeaCommentsNetworkResponse> {
	/**
	 * Mapping runs only when f() holds and a() is non-null; any other result, including a null
	 * a(), ends in onError.
	 */
	override fun a(call: xn.b_2<IdeaCommentsNetworkResponse>, response: l_2<IdeaCommentsNetworkResponse>) {
		if(response.f() && response.a()!=null)
			callback.onSuccess(mapper.toIdeaCommentsPaginated(response.a()!!))
		else callback.onError()
	}

	/**
	 * Failures reported through b() also end in onError.
	 */
	override fun b(call: xn.b_2<IdeaCommentsNetworkResponse>, t: Throwable) = callback.onError()
}
