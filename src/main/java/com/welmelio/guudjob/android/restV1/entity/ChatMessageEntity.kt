/*
 * One chat message; it carries both message and text fields, plus its creator.
 */
package com.welmelio.guudjob.android.restV1.entity

data class ChatMessageEntity(
    val id: String?,
    val message: String?,
    val text: String?,
    val createdAt: String?,
    val createdBy: UserEntity?
)
