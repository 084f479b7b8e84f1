package app.chat

import app.summary.ChatSummary
import com.welmelio.guudjob.android.models.Chat

class ChatItem(
    val chat: Chat
) : ChatSummary<ChatMessageItem> {

    /**
     * Throws IllegalStateException when user or lastMessage is null, which lets ChatItemMapper
     * skip such chats.
     */
    init {
        checkNotNull(chat.user)
        checkNotNull(chat.lastMessage)
    }

    override fun getDisplayName(): String {
        return chat.user?.fullName ?: ""
    }

    /**
     * Always empty; only the last message is exposed.
     */
    override fun getMessages(): List<MessageSenderItem> {
        return emptyList()
    }

    override fun getUnreadCount(): Int {
        return chat.unreadCount
    }

    override fun getAvatarUrl(): String {
        return chat.user?.thumbnailUrl ?: ""
    }

    override fun getLastMessage(): ChatMessageItem {
        return ChatMessageItem(chat.lastMessage!!)
    }
}
