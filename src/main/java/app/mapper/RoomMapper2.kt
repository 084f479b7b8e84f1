/*
 * Turns room entities and the rooms network response into Room models; toRoom throws a
 * RuntimeException when id, name or room type is null, and toRoomList applies it to every room, so
 * one incomplete entity fails the whole list.
 */
package app.mapper

import com.welmelio.guudjob.android.models.Room
import com.welmelio.guudjob.android.restV1.entity.RoomEntity
import com.welmelio.guudjob.data.network.response.GetRoomsNetworkResponse

class RoomMapper2 {

    companion object {

        fun toRoom(room: RoomEntity) = Room(
            id = room.id ?: throw RuntimeException("missing id"),
            name = room.name ?: throw RuntimeException("missing name"),
            roomType = room.roomType ?: throw RuntimeException("missing roomType"),
            iconUri = room.icon?.urlBig)

        fun toRoomList(response: GetRoomsNetworkResponse): MutableList<Room> {

            val list = mutableListOf<Room>()

            // The feed room, if present, always comes first, then public and then official rooms;
            // a null group adds nothing.
            response.feedRoom
                ?.run {
                    list.add(toRoom(this))
                }

            /*
             *  adding general rooms after
             */

            list.addAll(response.publicRooms?.map { toRoom(it) } ?: emptyList())
            list.addAll(response.officialRooms?.map { toRoom(it) } ?: emptyList())
            return list
        }
    }
}
