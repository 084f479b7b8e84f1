package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.GetRoomIdeasCallback
import com.welmelio.guudjob.data.network.response.GetRoomIdeasNetworkResponse
import app.mapper.RoomMapper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback for the raw network response, mapping the Response to the right object.
 */
class RoomIdeasNetworkCallback(
    private val mapper: RoomMapper,
    private val callback: GetRoomIdeasCallback
) : Callback<GetRoomIdeasNetworkResponse> {
    /**
     * Only isSuccessful with a non-null body() reaches mapRoom; every other outcome, including
     * failures via onFailure, calls onError.
     */
    override fun onResponse(call: Call<GetRoomIdeasNetworkResponse>, response: Response<GetRoomIdeasNetworkResponse>) = if (response.isSuccessful && response.body() != null)
        callback.onSuccess(mapper.mapRoom(response.body()!!))
    else callback.onError()

    override fun onFailure(call: Call<GetRoomIdeasNetworkResponse>, t: Throwable) = callback.onError()
}
