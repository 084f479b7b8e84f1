/*
 * Pairs the idea and vote entities of one response; either may be null.
 */
package com.welmelio.guudjob.data.network.response

data class DestroyIdeaVoteNetworkResponse(val idea: DestroyIdeaVoteEntity?, val ideaVote: IdeaVoteEntity?)
