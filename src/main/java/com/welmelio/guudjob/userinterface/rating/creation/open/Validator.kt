/*
 * Checks an open rating before it is submitted, throwing one of its two nested exceptions at the
 * first rule that fails.
 */
package com.welmelio.guudjob.userinterface.rating.creation.open

import android.content.Context
import com.guudjob.multioptica.R
import com.welmelio.guudjob.Guudjob

internal class Validator(private val context: Context = Guudjob.getInstance()) {
	@Throws(Exception::class)
	fun validate(comment: String, rating: Int?) {
		// The length check runs first, so a too-short comment with no rating throws only
		// TooShortCommentException.
		if (comment.length < context.resources.getInteger(R.integer.min_length_comment)) {
			throw TooShortCommentException()
		}

		if (rating == null) {
			throw MissingRatingException()
		}
	}

	class TooShortCommentException: Exception()
	class MissingRatingException: Exception()
}
