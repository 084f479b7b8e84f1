/*
 * Bridges a Retrofit room ideas call to GetRoomIdeasCallback: the body of a successful response is
 * mapped by the injected RoomMapper and delivered through onSuccess, while failures are reported
 * without detail.
 */
package com.welmelio.guudjob.data.network

import app.mapper.RoomMapper
import com.welmelio.guudjob.data.network.response.GetRoomIdeasCallback
import com.welmelio.guudjob.data.network.response.GetRoomIdeasNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * [GetRoomIdeasCallback] wrapper to manage the room ideas response.
 *
 * @property callback The room ideas callback.
 */
class RoomIdeasCallback(private val mapper: RoomMapper, private val callback: GetRoomIdeasCallback) : Callback<GetRoomIdeasNetworkResponse> {
  override fun onResponse(call: Call<GetRoomIdeasNetworkResponse>, response: Response<GetRoomIdeasNetworkResponse>) {
    if (response.isSuccessful && response.body() != null) {
      callback.onSuccess(mapper.mapRoom(response.body()!!))
    } else {
      callback.onError()
    }
  }

  /**
   * Transport failures and error statuses take the same onError path, so callers cannot tell them
   * apart.
   */
  override fun onFailure(call: Call<GetRoomIdeasNetworkResponse>, t: Throwable) {
    callback.onError()
  }

}
