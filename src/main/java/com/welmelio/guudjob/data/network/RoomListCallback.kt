/*
 * Delivers the room list to GetRoomsCallback after mapping it with the RoomMapper2 object, and
 * gives an HTTP 403 its own onForbidden path.
 */
package com.welmelio.guudjob.data.network

import app.mapper.RoomMapper2
import com.welmelio.guudjob.data.network.response.GetRoomsCallback
import com.welmelio.guudjob.data.network.response.GetRoomsNetworkResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RoomListCallback(
    private val callback: GetRoomsCallback
) : Callback<GetRoomsNetworkResponse> {

  override fun onResponse(
      call: Call<GetRoomsNetworkResponse>,
      response: Response<GetRoomsNetworkResponse>
  ) {
    if (response.isSuccessful && response.body() != null) {
      callback.onSuccess(RoomMapper2.toRoomList(response.body()!!))
    } else if(response.code() == 403) {
      // Only a 403 status lands here; any other failing status, or a successful one with a null
      // body, goes to onError.
      callback.onForbidden()
    }else {
      callback.onError()
    }
  }

  override fun onFailure(call: Call<GetRoomsNetworkResponse>, t: Throwable) {
    callback.onError()
  }

}
