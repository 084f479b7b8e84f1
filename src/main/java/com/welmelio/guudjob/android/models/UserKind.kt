/*
 * A user's kind: one who gives ratings or one who is rated.
 */
package com.welmelio.guudjob.android.models

enum class UserKind { RATER, RATED }
