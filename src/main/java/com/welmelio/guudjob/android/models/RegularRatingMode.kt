/*
 * Privacy modes of a regular rating: user choice, always private, always public or
 * NEGATIVE_PRIVATE.
 */
package com.welmelio.guudjob.android.models

enum class RegularRatingMode { USER_CHOOSES, ALWAYS_PRIVATE, ALWAYS_PUBLIC, NEGATIVE_PRIVATE }
