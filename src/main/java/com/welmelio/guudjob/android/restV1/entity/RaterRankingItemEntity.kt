/*
 * One rater row, kept flat: id, names, avatar and total points.
 */
package com.welmelio.guudjob.android.restV1.entity

data class RaterRankingItemEntity(
    val id: String?,
    val name: String?,
    val surname: String?,
    val avatar: AvatarEntity?,
    val totalPoints: Double?
)
