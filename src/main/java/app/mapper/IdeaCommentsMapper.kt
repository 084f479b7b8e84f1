/*
 * Turns a paged idea-comments network response into IdeaCommentsPaginated. Each comment goes
 * through IdeaCommentMapper into an ArrayList, and the pagination block is copied with its
 * prevPage and nextPage left nullable.
 */
package app.mapper

import com.welmelio.guudjob.android.models.IdeaCommentsPaginated
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.data.network.response.IdeaCommentsNetworkResponse

class IdeaCommentsMapper {
    fun toIdeaCommentsPaginated(response: IdeaCommentsNetworkResponse): IdeaCommentsPaginated {
        val comments = response.comments
            ?.map { IdeaCommentMapper.toIdeaComment(it) }
            ?.let { ArrayList(it) }
            ?: throw Exception("missing comments list")

        val pagination = response.pagination?.let {
            val prevPage = it.prevPage
            val nextPage = it.nextPage
            // Unlike prevPage and nextPage, totalCount must be present or the mapping fails.
            val total = it.totalCount ?: throw Exception("missing total in pagination")
            Pagination(prevPage, nextPage, total)
        } ?: throw Exception("missing ideas list")

        return IdeaCommentsPaginated(comments, pagination)
    }
}
