/*
 * Converts chats to list items, logging and dropping each chat whose ChatItem constructor throws,
 * such as one lacking a user or last message.
 */
package app.chat

import app.logging.CrashLogger
import com.welmelio.guudjob.android.models.Chat

class ChatItemMapper {

    fun toChatItems(chats: List<Chat>): MutableList<ChatItem> {
        return chats.mapNotNull {
            try {
                ChatItem(it)
            } catch (throwable: Exception) {
                CrashLogger.logError(javaClass.simpleName, throwable)
                null
            }
        }.toMutableList()
    }

}
