/*
 * A comment on an idea; unlike the other fields, user is non-null.
 */
package com.welmelio.guudjob.android.restV1.entity

data class IdeaCommentEntity(
    val id: String?,
    val createdAt: String?,
    val comment: String?,
    val user: UserEntity,
    val createdByUser: Boolean?
)
