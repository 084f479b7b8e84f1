/*
 * Loads rooms from the repository as soon as it is created and exposes only the public ones.
 * Status goes from Idle to InProgress, then to Success, Error or Forbidden as the callback
 * reports.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.models.Room
import com.welmelio.guudjob.data.network.response.GetRoomsCallback
import data.Repository

class RoomsViewModel : ViewModel(), GetRoomsCallback {

    enum class RoomsState {
        Idle,
        InProgress,
        Success,
        Error,
        Forbidden
    }

    val status = MutableLiveData<RoomsState>()

    val publicRooms = MutableLiveData<ArrayList<Room>>()

    private val repository: Repository by lazy { Repository() }

    init {
        status.value = RoomsState.Idle
        loadRooms()
    }

    private fun loadRooms() {
        status.value = RoomsState.InProgress
        repository.getRooms(this)
    }

    override fun onError() {
        status.value = RoomsState.Error
    }

    override fun onForbidden() {
        status.value = RoomsState.Forbidden
    }

    override fun onSuccess(rooms: MutableList<Room>) {
        // Status is set before the list, so a status observer that runs at this point still sees
        // the previous list.
        status.value = RoomsState.Success

        // Keeps rooms whose isPublic is true, in a new ArrayList; if none match, an empty list is
        // still posted.
        publicRooms.value = ArrayList(rooms.filter { it.isPublic })
    }

}
