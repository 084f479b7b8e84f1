/*
 * Each method forwards one call to ApiDataSource unchanged and keeps no state of its own. Results
 * come back either as the Resource LiveData the API returns or through the callback passed in.
 */
package data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welmelio.guudjob.data.network.ApiDataSource
import com.welmelio.guudjob.data.network.response.GetIdeaCommentsCallback
import com.welmelio.guudjob.data.network.response.GetRoomsCallback
import resource.Resource

/** Ideas: detail, comments, deletion, the upload configuration and the rooms. */
class Repository(private val api: ApiDataSource = ApiDataSource()) {

    fun getIdea(ideaId: String): LiveData<Resource> = api.getIdea(ideaId)

    /**
     * Comment pages arrive through the callback, not a LiveData; page goes through unchanged.
     */
    fun getIdeaComments(ideaId: String, page: Int, callback: GetIdeaCommentsCallback) = api.getIdeaComments(ideaId, page, callback)

    fun postComment(ideaId: String, text: String): MutableLiveData<Resource> = api.createIdeaComment(ideaId, text)

    /** Deletes the idea; the result tells the detail screen to close. */
    fun getIdeaDetail(ideaId: String): MutableLiveData<Resource> = api.destroyIdea(ideaId)

    /**
     * Fetches the ideas configuration; this is the only data it returns.
     */
    fun results(): LiveData<Resource> = api.getIdeasConfiguration()

    fun getRooms(callback: GetRoomsCallback) = api.getRooms(callback)
}
