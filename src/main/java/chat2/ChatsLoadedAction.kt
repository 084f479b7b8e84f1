/*
 * View state that hides the loading indicator and passes the chats to a view that must implement
 * ChatListView.
 */
package chat2

import com.welmelio.guudjob.android.models.Chat
import presentation.base.PresenterView
import presentation.base.ViewState

class ChatsLoadedAction(private val chats: List<Chat>) : ViewState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        view.setLoadingVisible(false)
        (view as ChatListView).showChats(chats)
    }
}
