/*
 * Hands a refetched first page to the presenter's check for new messages.
 */
package chat

import app.acknowledgement.ChatMessageRepository
import app.ui.BasePresenterHolder
import com.welmelio.guudjob.android.models.ChatMessage

class NewMessagesCallback(presenter: ChatPresenter): BasePresenterHolder(
    presenter
), ChatMessageRepository.ChatMessagesCallback {

    /**
     * nextPageNumber is ignored here, so the paging state changes only on page loads.
     */
    override fun onSuccess(messages: List<ChatMessage>, nextPageNumber: Int?) {
        with(getPresenter().get() as? ChatPresenter) {
            this?.onNewMessages(messages)
        }
    }

}
