/*
 * One ranking row: a user and their rating value.
 */
package com.welmelio.guudjob.android.restV1.entity

data class RatedRankingItemEntity(
    val user: UserEntity?,
    val rating: Double?
)
