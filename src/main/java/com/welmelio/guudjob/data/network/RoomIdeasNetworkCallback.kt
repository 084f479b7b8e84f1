package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.GetRoomIdeasCallback
import com.welmelio.guudjob.data.network.response.GetRoomIdeasNetworkResponse
import app.mapper.RoomMapper
import xn.l_2

/**
 * Callback for the raw network response, mapping the Response to the right object.
 */
class RoomIdeasNetworkCallback(
    private val mapper: RoomMapper,
    private val callback: GetRoomIdeasCallback
) : xn.d_2<GetRoomIdeasNetworkResponse> {
    /**
     * Only f() with a non-null a() reaches mapRoom; every other outcome, including failures via
     * b(), calls onError.
     */
    override fun a(call: xn.b_2<GetRoomIdeasNetworkResponse>, response: l_2<GetRoomIdeasNetworkResponse>) = if (response.f() && response.a() != null)
        callback.onSuccess(mapper.mapRoom(response.a()!!))
    else callback.onError()

    override fun b(call: xn.b_2<GetRoomIdeasNetworkResponse>, t: Throwable) = callback.onError()
}
