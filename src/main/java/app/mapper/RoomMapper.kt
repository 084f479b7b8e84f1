/*
 * Builds a Room model from a room ideas response, combining the room's required id, name and type
 * with its optional large icon URL and the ideas page mapped by IdeasPaginatedMapper.
 */
package app.mapper

import com.welmelio.guudjob.android.models.Room
import com.welmelio.guudjob.data.network.response.GetRoomIdeasNetworkResponse

class RoomMapper {

    fun mapRoom(response: GetRoomIdeasNetworkResponse): Room = response.room?.let { room ->
        val id = room.id ?: throw Exception("missing id")
        val name = room.name ?: throw Exception("missing name")
        val roomType = room.roomType ?: throw Exception("missing room type")
        val coverImageUrl = room.icon?.urlBig
        // Publishing permission defaults to false when absent.
        val isUserAllowedToCreate = room.publishingAllowed ?: false

        val ideasPaginated =
            response.results?.let { IdeasPaginatedMapper().toIdeasPaginated(it) } ?: throw Exception("missing ideas list")
        Room(id, name, roomType, coverImageUrl, isUserAllowedToCreate, ideasPaginated)
    }?: throw Exception("missing id")
}
