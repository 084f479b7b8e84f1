/*
 * Adapts a Retrofit callback for creating an idea vote to CreateIdeaVoteCallback. A successful
 * status with a non-null body is turned into a vote by the injected IdeaVoteResponseMapper and
 * handed to onSuccess. Non-2xx statuses, empty bodies and network failures all go to onError, and
 * the status and Throwable are dropped.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.CreateIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.CreateIdeaVoteNetworkResponse
import app.mapper.IdeaVoteResponseMapper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IdeaVoteCallbackAdapter(
    private val mapper: IdeaVoteResponseMapper,
    private val callback: CreateIdeaVoteCallback,
) : Callback<CreateIdeaVoteNetworkResponse> {

    override fun onResponse(
        call: Call<CreateIdeaVoteNetworkResponse>,
        response: Response<CreateIdeaVoteNetworkResponse>
    ) {
        if (response.isSuccessful && (response.body() != null)) {
            val apiResponse = response.body()!!
            val vote = mapper.toCreateIdeaVote(apiResponse)
            callback.onSuccess(vote)
        } else {
            callback.onError()
        }
    }

    override fun onFailure(call: Call<CreateIdeaVoteNetworkResponse>, t: Throwable) {
        callback.onError()
    }
}
