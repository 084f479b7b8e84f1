/*
 * Maps chat entities from the API to Chat models and builds each chat's last message, using the
 * other participant as the fallback sender.
 */
package com.welmelio.guudjob.android.restV1.mapper

import app.logging.CrashLogger
import com.welmelio.guudjob.android.models.Chat
import com.welmelio.guudjob.android.restV1.entity.ChatEntity

internal class ChatMapper {
    fun transform(chat: ChatEntity): Chat {
        val otherParticipant = chat.otherParticipant?.let { UserMapper.transform(it) }
        val id = chat.id ?: throw Exception("missing chat id")
        // A missing count becomes 0 rather than failing.
        val unreadMessagesCount = chat.unreadMessagesCount ?: 0
        // Passing otherParticipant lets ChatMessageMapper name it as the sender when the message
        // has no createdBy.
        val lastMessage = chat.lastMessage?.let { ChatMessageMapper().transform(it, otherParticipant) }
        return Chat(
            id,
            unreadMessagesCount,
            otherParticipant,
            lastMessage
        )
    }
    /**
     * Any chat whose transform throws, such as one with a null id, is logged and dropped, so the
     * result can be shorter than the input.
     */
    fun transformList(chats: List<ChatEntity>): List<Chat> {
        return chats.mapNotNull {
            try {
                transform(it)
            }catch (ex: Exception) {
                CrashLogger.logError(TAG, ex)
                null
            }
        }
    }

    private companion object {
        private val TAG = ChatMapper::class.java.simpleName
    }
}
