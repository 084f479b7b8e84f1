/*
 * Holds the comments of one idea and pages them in from the repository, which answers through
 * onSuccess or onError. Each page is appended to the same list, and its pagination is kept. The
 * next loadComments call therefore asks for the following page, starting from page 1. The idea,
 * detail and post results are LiveData objects from the repository, and each load or post call
 * replaces them with new ones.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.models.IdeaComment
import com.welmelio.guudjob.android.models.IdeaCommentsPaginated
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.data.network.response.GetIdeaCommentsCallback
import data.Repository
import resource.Resource

class IdeaCommentsViewModel(private val ideaId: String) : ViewModel(), GetIdeaCommentsCallback {

    enum class CommentsState {
        Idle,
        InProgress,
        Success,
        Error
    }

    val status = MutableLiveData<CommentsState>()
    val pagination = MutableLiveData<Pagination>()

    val comments = MutableLiveData<ArrayList<IdeaComment>>()

    private val repository: Repository by lazy { Repository() }

    /**
     * Set in init and replaced by loadIdea, so observers must re-read the property after a reload.
     */
    var ideaLive: LiveData<Resource>
        private set
    var ideaDetail: MutableLiveData<Resource>? = null
        private set

    var postResult = MutableLiveData<Resource>()
        private set

    init {
        ideaLive = repository.getIdea(ideaId)

        status.value = CommentsState.Idle
        comments.value = ArrayList()

        loadComments()
    }

    fun loadComments() {
        status.value = CommentsState.InProgress
        // Page 1 on the first call from init, before any pagination has arrived; after that, the
        // page the server named as next.
        val page = pagination.value?.nextPage ?: 1

        repository.getIdeaComments(ideaId, page, this)
    }

    fun postComment(text: String) {
        postResult = repository.postComment(ideaId, text)
    }

    fun loadIdeaDetail() {
        ideaDetail = repository.getIdeaDetail(ideaId)
    }

    fun loadIdea() {
        ideaLive = repository.getIdea(ideaId)
    }

    override fun onError() {
        status.value = CommentsState.Error
    }

    override fun onSuccess(ideaCommentsPaginated: IdeaCommentsPaginated) {
        // Appends rather than replaces, so comments from earlier pages stay ahead of the new ones.
        comments.value?.addAll(ideaCommentsPaginated.ideaComments)
        // Re-emit the same list so observers see the appended comments
        comments.value = comments.value
        pagination.value = ideaCommentsPaginated.pagination
        status.value = CommentsState.Success
    }

}
