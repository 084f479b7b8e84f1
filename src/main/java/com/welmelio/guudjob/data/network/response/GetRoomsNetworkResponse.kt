/*
 * Groups a single feed room with lists of public and official rooms, and any of the three may be
 * null.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.RoomEntity
import java.util.ArrayList

data class GetRoomsNetworkResponse(
        val feedRoom: RoomEntity?, val publicRooms: ArrayList<RoomEntity>?,
        val officialRooms: ArrayList<RoomEntity>?
)
