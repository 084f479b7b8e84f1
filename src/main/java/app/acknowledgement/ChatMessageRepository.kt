/*
 * Loads chat messages by offset and sends a message to a user, turning REST results into models or
 * GeofenceStatus values. Fetching goes through ChatMessagesAdapter, which hands its callback to
 * UiEvent and reads it back with callback(). Sending uses an inline listener that reports every
 * outcome through a single lambda.
 */
package app.acknowledgement

import failure.FailureType as GeofenceStatus
import app.logging.CrashLogger
import com.welmelio.guudjob.android.models.ChatMessage
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.ChatMessageEntity
import com.welmelio.guudjob.android.restV1.interfaces.IChatMessageListInterface
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.android.restV1.mapper.ChatMessageMapper

class ChatMessageRepository {

    fun fetchMessages(chatId: String, offset: Int, callback: ChatMessagesCallback) {
        RestServices.getInstance().getMessagesForChat(chatId, offset, ChatMessagesAdapter(callback))
    }

    /**
     * action gets null on success and a status on failure, once for each outcome the REST layer
     * reports.
     */
    fun sendMessage2(userId: String, message: String, action: (status: GeofenceStatus?) -> Unit) {
        RestServices.getInstance().sendMessage(userId, message, object : ISuccessInterface {
            override fun onSuccess() {
                action(null)
            }

            // Logs only when an exception is given; UNKNOWN is reported either way.
            override fun onUnknownFailure(e: Exception?) {
                if (e != null)
                    CrashLogger.logError(javaClass.simpleName, e)
                action(GeofenceStatus.UNKNOWN)
            }

            override fun onNetworkFailure() {
                action(GeofenceStatus.NETWORK)
            }

            override fun onAuthenticationFailure() {
                action(GeofenceStatus.AUTHENTICATION)
            }

            override fun onForbiddenFailure() {
                action(GeofenceStatus.FORBIDDEN)
            }

            override fun onUserNoLongerExists() {
                action(GeofenceStatus.USER_NO_LONGER_EXISTS)
            }

            override fun onUserBanned() {
                action(GeofenceStatus.BANNED)
            }

            override fun onNeedToConfirmMail(
                userId: String,
                email: String,
                accessToken: String,
                refreshToken: String
            ) {
                // Delegates here, so mail confirmation is reported as AUTHENTICATION and the
                // tokens are dropped.
                onAuthenticationFailure()
            }
        })
    }

    /**
     * callback() returns what was given to UiEvent, so the cast back to ChatMessagesCallback
     * relies on this constructor taking that type.
     */
    private class ChatMessagesAdapter(callback: ChatMessagesCallback) : UiEvent(callback), IChatMessageListInterface {
        /**
         * The unread count is passed through unchanged, including null.
         */
        override fun onSuccess(messages: List<ChatMessageEntity>, unread: Int?) {
            (callback() as ChatMessagesCallback).onSuccess(ChatMessageMapper().transformList(messages), unread)
        }
    }

    interface ChatMessagesCallback : BaseCallback {
        fun onSuccess(messages: List<ChatMessage>, unread: Int?)
    }
}
