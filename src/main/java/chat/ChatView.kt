/*
 * These are the screen updates that the chat view states call.
 */
package chat

import com.welmelio.guudjob.android.models.ChatMessage

interface ChatView {
    fun showMessage(message: ChatMessage)
    fun showMessages(messages: List<ChatMessage>)
    fun clearNotifications()
}
