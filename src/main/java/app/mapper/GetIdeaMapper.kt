/*
 * Unwraps the idea from a get-idea network response and converts it with IdeaMapper.toIdea,
 * throwing an Exception when the response carries no idea.
 */
package app.mapper

import com.welmelio.guudjob.android.models.Idea
import com.welmelio.guudjob.data.network.response.GetIdeaNetworkResponse

class GetIdeaMapper {
    fun toIdea(getIdeaNetworkResponse: GetIdeaNetworkResponse): Idea {
        return getIdeaNetworkResponse.idea
            ?.let { ideaEntity ->
                IdeaMapper.toIdea(ideaEntity)
            }
            ?: throw Exception("missing Idea")
    }
}
