/*
 * Holds myLikeId and likesCount, and callers must handle either being null.
 */
package com.welmelio.guudjob.android.restV1.entity

data class LikesInfoEntity(
    val myLikeId: String?,
    val likesCount: Int?
)
