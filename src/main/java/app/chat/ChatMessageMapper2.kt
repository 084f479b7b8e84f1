/*
 * Maps messages to message items; any message whose constructor throws, such as one without a date
 * or sender, is logged and left out.
 */
package app.chat

import app.logging.CrashLogger
import com.welmelio.guudjob.android.models.ChatMessage

class ChatMessageMapper2 {

    fun toMessageItems(messages: List<ChatMessage>): MutableList<ChatMessageItem> {
        return messages.mapNotNull {
            try {
                ChatMessageItem(it)
            } catch (throwable: Exception) {
                CrashLogger.logError(javaClass.simpleName, throwable)
                null
            }
        }.toMutableList()
    }

}
