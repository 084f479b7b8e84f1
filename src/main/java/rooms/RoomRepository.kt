/*
 * Each method passes its arguments unchanged to ApiDataSource and returns at once. Results come
 * back only through the given callback.
 */
package rooms

import com.welmelio.guudjob.data.network.ApiDataSource
import com.welmelio.guudjob.data.network.response.GetRoomIdeasCallback
import com.welmelio.guudjob.data.network.response.GetRoomsCallback

/** Idea rooms: the room list, the default room's ideas and one room's ideas. */
class RoomRepository(private val api: ApiDataSource = ApiDataSource()) {

    fun loadRooms(callback: GetRoomsCallback) = api.getRooms(callback)

    /**
     * Fetches a page of the default room's ideas rather than rooms, which is why its callback type
     * matches loadRoomIdeas.
     */
    fun loadRoomsPage(page: Int, callback: GetRoomIdeasCallback) = api.getDefaultRoomIdeas(page, callback)

    fun loadRoomIdeas(roomId: String, page: Int, callback: GetRoomIdeasCallback) = api.getRoomIdeas(roomId, page, callback)
}
