/*
 * Lists the three ways a rating may be replied to.
 */
package com.welmelio.guudjob.android.models

enum class RatingReplyMode { NO_REPLY, REGULAR_REPLY, MAIN_COMPANY_REPLY }
