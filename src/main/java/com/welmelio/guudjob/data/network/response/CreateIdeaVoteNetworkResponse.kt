/*
 * Body of a vote creation: the idea and the vote, both nullable.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.IdeaEntity

data class CreateIdeaVoteNetworkResponse(val idea: IdeaEntity?, val ideaVote: IdeaVoteEntity?)
