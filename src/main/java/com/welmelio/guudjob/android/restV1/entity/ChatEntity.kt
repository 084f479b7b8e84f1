/*
 * A conversation summary: the unread count, the other participant and the latest message.
 */
package com.welmelio.guudjob.android.restV1.entity

data class ChatEntity(
    val id: String?,
    val unreadMessagesCount: Int?,
    val otherParticipant: UserEntity?,
    val lastMessage: ChatMessageEntity?
)
