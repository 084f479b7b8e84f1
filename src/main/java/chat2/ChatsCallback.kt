/*
 * Passes a page of chats from ChatRepository to ChatHistoryPresenter.appendChats, and drops it if
 * the held presenter is null or of another type.
 */
package chat2

import app.acknowledgement.ChatRepository
import app.ui.BasePresenterHolder
import com.welmelio.guudjob.android.models.Chat

class ChatsCallback(presenter: ChatHistoryPresenter) : BasePresenterHolder(presenter), ChatRepository.ChatsCallback {
    override fun onSuccess(chats: List<Chat>, nextPage: Int?) {
        (presenterReference.get() as? ChatHistoryPresenter)?.appendChats(chats, nextPage)
    }
}
