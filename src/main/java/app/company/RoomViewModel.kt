/*
 * Drives a paged list of ideas, either across rooms or inside one selected room, and also the list
 * of rooms, all as LiveData. Construction fetches the rooms. selectRoom or reset clears the ideas
 * and loads page 1, and loadNextPage fetches the following page through RoomRepository, with this
 * class receiving every result as the callback. state also serves as a guard so that only one page
 * request starts at a time, and two counters let reset discard pages requested before it.
 */
package app.company

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.Room
import com.welmelio.guudjob.data.network.response.GetRoomIdeasCallback
import com.welmelio.guudjob.data.network.response.GetRoomsCallback
import rooms.RoomRepository

class RoomViewModel : ViewModel(), GetRoomIdeasCallback, GetRoomsCallback {

    enum class RoomState {
        Idle, InProgress, Success, Error
    }

    val state = MutableLiveData<RoomState>()
    private val roomRepository by lazy { RoomRepository() }
    val rooms = MutableLiveData<ArrayList<Room>>()
    val room = MutableLiveData<Room>()
    val ideas = MutableLiveData<ArrayList<Idea>>()
    val pagination = MutableLiveData<Pagination>()

    private val roomId = MutableLiveData<String>()
    /**
     * Counts page requests not yet answered. Example: page 2 is in flight (1); reset sets stale to
     * 1 and starts page 1 (2); the first answer brings the counts to 1/0 and is discarded, and the
     * next answer is applied.
     */
    private var ideasPagesInFlight = 0
    private var stalePagesToDrop = 0

    init {
        state.value = RoomState.Idle
        ideas.value = arrayListOf()
        fetchRooms()
    }

    private fun fetchRooms() {
        state.value = RoomState.InProgress
        roomRepository.loadRooms(this)
    }

    fun selectRoom(id: String?) {
        roomId.value = id
        reset()
    }

    fun loadNextPage() {
        // This guard also blocks paging while the initial room fetch runs, because fetchRooms sets
        // InProgress.
        if (state.value == RoomState.InProgress) return

        state.value = RoomState.InProgress

        ideasPagesInFlight++
        if (roomId.value == null) {
            val page = pagination.value?.nextPage ?: 1
            roomRepository.loadRoomsPage(page, this)
        } else {
            val page = pagination.value?.nextPage ?: 1
            roomRepository.loadRoomIdeas(roomId.value!!,page, this)
        }
    }

    /**
     * Clears ideas and pagination first so the next load starts again at page 1, also while an
     * earlier page is still loading (its result is then dropped in onSuccess).
     */
    fun reset() {
        stalePagesToDrop = ideasPagesInFlight
        ideas.value = arrayListOf()
        pagination.value = null
        room.value = null
        // Idle has to come first so that the guarded loadNextPage below actually starts page 1.
        state.value = RoomState.Idle
        loadNextPage()
    }

    override fun onError() {
        // Errors from either kind of request clear both counters, so no later answer will be
        // dropped.
        ideasPagesInFlight = 0
        stalePagesToDrop = 0
        state.value = RoomState.Error
    }

    override fun onForbidden() {
        ideasPagesInFlight = 0
        stalePagesToDrop = 0
        state.value = RoomState.Error
    }

    override fun onSuccess(rooms: MutableList<Room>) {
        state.value = RoomState.Success
        this.rooms.value = arrayListOf(*rooms.toTypedArray())
    }

    override fun onSuccess(room: Room) {
        if (ideasPagesInFlight > 0) ideasPagesInFlight--
        if (stalePagesToDrop > 0) {
            stalePagesToDrop--
            return
        }
        // While a room is selected, answers for any other room are ignored.
        if (roomId.value != null && room.id != roomId.value) return
        state.value = RoomState.Success
        room.ideasPaginated?.let { ideasPaginated ->
            ideas.value?.addAll(ideasPaginated.ideas)
            // Reassigning the same list makes LiveData notify observers of the in-place addAll.
            ideas.value = ideas.value

            pagination.value = ideasPaginated.pagination

            this.room.value = room
        }
    }
}
