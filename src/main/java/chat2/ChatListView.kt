/*
 * Receives the chat list that ChatsLoadedAction hands to the screen.
 */
package chat2

import com.welmelio.guudjob.android.models.Chat

interface ChatListView {
    fun showChats(chats: List<Chat?>?)
}
