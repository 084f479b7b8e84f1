/*
 * Converts a paged ideas network response into IdeasPaginated, mapping every idea through
 * IdeaMapper into an ArrayList and copying the pagination block.
 */
package app.mapper

import com.welmelio.guudjob.android.models.IdeasPaginated
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.data.network.response.GetIdeasNetworkResponse

class IdeasPaginatedMapper {
    fun toIdeasPaginated(response: GetIdeasNetworkResponse): IdeasPaginated {
        val ideas = response.ideas?.map { IdeaMapper.toIdea(it) }?.let { ArrayList(it) } ?: throw Exception("missing ideas list")
        val pagination = response.pagination?.let {
            val prevPage = it.prevPage
            val nextPage = it.nextPage
            // prevPage and nextPage pass through as they are, possibly null. A null totalCount or
            // a null pagination block aborts the whole mapping.
            val total = it.totalCount ?: throw Exception("missing total in pagination")
            Pagination(prevPage, nextPage, total)
        } ?: throw Exception("missing pagination")

        return IdeasPaginated(ideas, pagination)
    }
}
