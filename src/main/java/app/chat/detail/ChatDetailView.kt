/*
 * Receives the chat or user that the loaded states deliver.
 */
package app.chat.detail

import com.welmelio.guudjob.android.models.Chat
import com.welmelio.guudjob.android.models.User

interface ChatDetailView {

    fun onChatLoaded(chat: Chat?)

    fun onUserLoaded(user: User?)

}
