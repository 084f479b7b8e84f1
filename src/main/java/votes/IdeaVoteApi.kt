/*
 * Passes vote calls straight to ApiDataSource and gets results only through the callbacks. value
 * is sent exactly as given.
 */
package votes

import com.welmelio.guudjob.data.network.ApiDataSource
import com.welmelio.guudjob.data.network.response.CreateIdeaVoteCallback
import com.welmelio.guudjob.data.network.response.DestroyIdeaVoteCallback

/** Votes on an idea: cast one (value +1 / -1) or take it back. */
class IdeaVoteApi(private val api: ApiDataSource = ApiDataSource()) {

    fun createIdeaVote(ideaId: String, value: Int, callback: CreateIdeaVoteCallback) = api.createIdeaVote(ideaId, value, callback)

    fun destroyIdeaVote(ideaId: String, callback: DestroyIdeaVoteCallback) = api.destroyIdeaVote(ideaId, callback)
}
