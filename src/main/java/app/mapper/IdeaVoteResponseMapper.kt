/*
 * Maps the responses to casting and removing an idea vote into the shared IdeaVote model. Both
 * paths need the positive and negative vote counts and throw an Exception when these or the
 * wrapping entity are missing.
 */
package app.mapper

import com.welmelio.guudjob.android.models.IdeaVote
import com.welmelio.guudjob.data.network.response.CreateIdeaVoteNetworkResponse
import com.welmelio.guudjob.data.network.response.DestroyIdeaVoteEntity
import com.welmelio.guudjob.data.network.response.DestroyIdeaVoteNetworkResponse
import com.welmelio.guudjob.data.network.response.IdeaVoteEntity

class IdeaVoteResponseMapper {
    fun toCreateIdeaVote(response: CreateIdeaVoteNetworkResponse): IdeaVote {
        return response.ideaVote?.let { ideaVote: IdeaVoteEntity ->
            val positivesCount = ideaVote.positiveVotesCount ?: throw Exception("missing positivesCount")
            val negativesCount = ideaVote.negativeVotesCount ?: throw Exception("missing negativesCount")
            // Only the create response carries the vote value, and it must be present here.
            val value = ideaVote.value ?: throw Exception("missing value")

            IdeaVote(positivesCount, negativesCount, value)
        } ?: throw Exception("missing data")
    }

    /**
     * The destroy response reads its counts from the idea field and builds IdeaVote from the two
     * counts alone, with no vote value.
     */
    fun toDestroyIdeaVote(response: DestroyIdeaVoteNetworkResponse): IdeaVote {
        return response.idea?.let { ideaVote: DestroyIdeaVoteEntity ->
            val positivesCount = ideaVote.positiveVotesCount ?: throw Exception("missing positivesCount")
            val negativesCount = ideaVote.negativeVotesCount ?: throw Exception("missing negativesCount")

            IdeaVote(positivesCount, negativesCount)
        } ?: throw Exception("missing data")
    }
}
