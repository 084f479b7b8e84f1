package com.welmelio.guudjob.userinterface.invitation.creation.twitter

/**
 * Sealed, so every subclass is known at compile time and exhaustive when-checks over it hold.
 */
sealed class ValidationFailure : Exception()

/** The invitation has no rating picked. */
class NoRatingSelectedFailure : ValidationFailure()

/** The invitation's comment is shorter than the minimum length. */
class TooShortCommentFailure : ValidationFailure()
