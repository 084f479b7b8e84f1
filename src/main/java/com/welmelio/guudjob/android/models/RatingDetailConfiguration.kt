/*
 * Groups the reply mode with flags that allow or block chatting and liking.
 */
package com.welmelio.guudjob.android.models

data class RatingDetailConfiguration(
    val replyMode: RatingReplyMode,
    val canChat: Boolean,
    val canLike: Boolean
)
