/*
 * Whether internal ratings are always private, private only when negative, or left to the user.
 */
package com.welmelio.guudjob.android.models

enum class InternalRatingMode { ALWAYS_PRIVATE, NEGATIVE_PRIVATE, USER_CHOOSES }
