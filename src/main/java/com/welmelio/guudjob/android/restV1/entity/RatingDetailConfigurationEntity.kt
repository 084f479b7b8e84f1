/*
 * Nullable flags for a rating detail: reply, chat and like.
 */
package com.welmelio.guudjob.android.restV1.entity

data class RatingDetailConfigurationEntity(
    val canReply: Boolean?,
    val chatEnabled: Boolean?,
    val likeEnabled: Boolean?
)
