/*
 * Adapts a ChatMessage to the chat library's message interface; construction throws
 * IllegalStateException unless date and sender are set, and getUser's !! relies on that check.
 */
package app.chat

import com.stfalcon.chatkit.commons.models.IMessage as MessageSummary
import com.welmelio.guudjob.android.models.ChatMessage
import java.util.Date

class ChatMessageItem(
    private val message: ChatMessage
) : MessageSummary {

    init {
        checkNotNull(message.date)
        checkNotNull(message.sender)
    }

    override fun getText(): String? = message.text

    override fun getCreatedAt(): Date? = message.date

    override fun getUser(): MessageSenderItem = MessageSenderItem(message.sender!!)

    fun getId() = message.id
}
