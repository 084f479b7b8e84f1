/*
 * Positive and negative vote counts plus a value, all nullable integers.
 */
package com.welmelio.guudjob.data.network.response

data class DestroyIdeaVoteEntity(val positiveVotesCount: Int?, val negativeVotesCount: Int?, val value: Int?)
