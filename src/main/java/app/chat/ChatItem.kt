package app.chat

import com.stfalcon.chatkit.commons.models.IDialog as ChatSummary
import com.welmelio.guudjob.android.models.Chat

class ChatItem(
    val chat: Chat
) : ChatSummary<ChatMessageItem> {

    /**
     * Throws IllegalStateException when user or lastMessage is null, or the last message lacks a
     * date or sender, which lets ChatItemMapper skip such chats.
     */
    init {
        checkNotNull(chat.user)
    }

    private val lastMessageItem = ChatMessageItem(checkNotNull(chat.lastMessage))

    override fun getDialogName(): String {
        return chat.user?.fullName ?: ""
    }

    /**
     * Always empty; only the last message is exposed.
     */
    fun getMessages(): List<MessageSenderItem> {
        return emptyList()
    }

    override fun getUnreadCount(): Int {
        return chat.unreadCount
    }

    override fun getDialogPhoto(): String {
        return chat.user?.thumbnailUrl ?: ""
    }

    override fun getLastMessage(): ChatMessageItem {
        return lastMessageItem
    }
}
