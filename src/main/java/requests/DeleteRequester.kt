/*
 * Forwards a delete for one comment, named by its idea id and comment id, to ApiDataSource; the
 * outcome arrives later through the callback.
 */
package requests

import com.welmelio.guudjob.data.network.ApiDataSource
import com.welmelio.guudjob.data.network.response.DestroyIdeaCommentCallback

/** Deletes a comment of an idea. */
class DeleteRequester(private val api: ApiDataSource = ApiDataSource()) {

    fun delete(ideaId: String, commentId: String, callback: DestroyIdeaCommentCallback) =
        api.destroyIdeaComment(ideaId, commentId, callback)
}
