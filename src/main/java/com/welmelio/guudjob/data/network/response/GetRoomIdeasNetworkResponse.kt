/*
 * Wraps a nested ideas response together with its room; either may be null.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.RoomEntity

data class GetRoomIdeasNetworkResponse(
    val results: GetIdeasNetworkResponse?,
    val room: RoomEntity?
)
