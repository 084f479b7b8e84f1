/*
 * Builds the chat list one page at a time: refresh starts again from page 1, and loadNextPage
 * continues from the page number the last response gave. ChatsCallback brings each response back
 * to appendChats, which hands the whole list to the view.
 */
package chat2

import app.acknowledgement.ChatRepository
import com.welmelio.guudjob.android.models.Chat
import presentation.base.Presenter
import presentation.base.ShowLoadingState

class ChatHistoryPresenter : Presenter() {
    private var chats: List<Chat> = emptyList()
    /**
     * Null before the first response and once a response reports no further page, and loadNextPage
     * then does nothing.
     */
    private var nextPage: Int? = null

    fun refresh() {
        loadPage(1)
    }

    fun loadNextPage() {
        val next = nextPage
        if (next != null) {
            loadPage(next)
        }
    }

    fun appendChats(chats: List<Chat>, nextPage: Int?) {
        // Appends rather than replaces, so two pages of 20 chats give 40.
        this.chats = this.chats + chats
        this.nextPage = nextPage
        setState(ChatsLoadedAction(this.chats))
    }

    private fun loadPage(page: Int) {
        // A page is already being loaded.
        if (getState() is ShowLoadingState) {
            return
        }

        setState(ShowLoadingState())

        // Only a first-page load clears the list, so a refresh starts over while later pages add
        // to it.
        if (page == 1) {
            chats = emptyList()
        }

        ChatRepository().fetchChats(ChatsCallback(this), page)
    }
}
