package app.chat

import app.summary.MessageSummary
import com.welmelio.guudjob.android.models.ChatMessage
import java.util.Date

class ChatMessageItem(
    private val message: ChatMessage
) : MessageSummary {

    /**
     * Throws IllegalStateException without date or sender, so ChatMessageMapper2 drops such
     * messages.
     */
    init {
        checkNotNull(message.date)
        checkNotNull(message.sender)
    }

    override fun getText(): String? = message.text

    override fun getDate(): Date? = message.date

    override fun getSender(): MessageSenderItem = MessageSenderItem(message.sender!!)

    override fun getId() = message.id
}
