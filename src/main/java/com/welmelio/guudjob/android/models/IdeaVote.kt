/*
 * Positive and negative vote totals, plus a value that is null by default.
 */
package com.welmelio.guudjob.android.models

data class IdeaVote(val positiveVotesCount: Int, val negativeVotesCount: Int, val value: Int? = null)
