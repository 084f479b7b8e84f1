/*
 * Loads one chat by id, or the current user's chats by offset, and delivers mapped models through
 * callbacks. Each adapter hands its callback to UiEvent and implements the REST success method. To
 * deliver the result, it casts callback() back to its specific callback type.
 */
package app.acknowledgement

import app.logging.CrashLogger
import com.welmelio.guudjob.android.models.Chat
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.ChatEntity
import com.welmelio.guudjob.android.restV1.interfaces.IChatInterface
import com.welmelio.guudjob.android.restV1.interfaces.IChatListInterface
import com.welmelio.guudjob.android.restV1.mapper.ChatMapper

class ChatRepository {

    fun fetchChat(chatId: String, callback: ChatCallback) {
        RestServices.getInstance().getChatById(chatId, ChatAdapter(callback))
    }

    fun fetchChats(callback: ChatsCallback, offset: Int) {
        RestServices.getInstance().getChatsForCurrentUser(ChatsAdapter(callback), offset)
    }

    private class ChatsAdapter(callback: ChatsCallback) : UiEvent(callback), IChatListInterface {
        /**
         * The unread count is passed through unchanged, including null.
         */
        override fun onSuccess(chats: List<ChatEntity>, unread: Int?) {
            (callback() as ChatsCallback).onSuccess(ChatMapper().transformList(chats), unread)
        }
    }

    private class ChatAdapter(callback: ChatCallback) : UiEvent(callback), IChatInterface {
        override fun onSuccess(chat: ChatEntity) {
            // A mapping error is logged and passed to the callback's onUnknownFailure with the
            // exception, so the caller gets a failure instead of onChatLoaded.
            try {
                (callback() as ChatCallback).onChatLoaded(ChatMapper().transform(chat))
            } catch (e: Exception) {
                CrashLogger.logError(javaClass.simpleName, e)
                callback().onUnknownFailure(e)
            }
        }
    }

    interface ChatsCallback : BaseCallback {
        fun onSuccess(chats: List<Chat>, unread: Int?)
    }

    interface ChatCallback : BaseCallback {
        fun onChatLoaded(chat: Chat)
    }
}
