/*
 * Holds positive and negative vote counts plus a value, all as nullable integers.
 */
package com.welmelio.guudjob.data.network.response

data class IdeaVoteEntity(val positiveVotesCount: Int?, val negativeVotesCount: Int?, val value: Int?)
