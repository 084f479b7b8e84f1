/*
 * Converts chat message entities into ChatMessage models by parsing the creation date and choosing
 * the text and the sender with fallbacks. transformList maps a batch and drops any message whose
 * conversion throws.
 */
package com.welmelio.guudjob.android.restV1.mapper

import app.logging.CrashLogger
import app.logging.DateParser
import com.welmelio.guudjob.android.models.ChatMessage
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.restV1.entity.ChatMessageEntity

internal class ChatMessageMapper {
    /**
     * message wins over text. For example, message null and text "hi" gives "hi". If both are
     * null, it throws.
     */
    private fun findMessage(entity: ChatMessageEntity): String {
        val message = entity.message
        if (message != null) {
            return message
        }
        return entity.text ?: throw Exception("neither message nor text found")
    }

    fun transform(
        message: ChatMessageEntity,
        user: User? = null
    ): ChatMessage {
        val id = message.id
        // A missing createdAt leaves date null instead of failing.
        val date = message.createdAt?.let { DateParser.parse(it) }
        val text = findMessage(
            message
        )
        // The given user is used only when createdBy is null; if both are absent, the sender is
        // null.
        val from =
            message.createdBy?.let { UserMapper.transform(it) } ?: user
        return ChatMessage(id, date, text, from)
    }

    /**
     * Failures are logged under TAG and skipped, so one bad message does not lose the rest.
     */
    fun transformList(messages: List<ChatMessageEntity>): List<ChatMessage> {
        return messages.mapNotNull {
            try {
                transform(it)
            }catch (ex: Exception) {
                CrashLogger.logError(TAG, ex)
                null
            }
        }
    }

    private companion object {
        private val TAG = ChatMessageMapper::class.java.simpleName
    }
}
