/*
 * Delivers a fetched page of messages to the held ChatPresenter. It skips this if that reference
 * is null or of another type.
 */
package chat

import app.acknowledgement.ChatMessageRepository
import app.ui.BasePresenterHolder
import com.welmelio.guudjob.android.models.ChatMessage

class PageLoadCallback(presenter: ChatPresenter): BasePresenterHolder(
    presenter
), ChatMessageRepository.ChatMessagesCallback {

    /**
     * A null nextPageNumber becomes pageTrigger, and after that no further pages are fetched.
     */
    override fun onSuccess(messages: List<ChatMessage>, nextPageNumber: Int?) {
        with(getPresenter().get() as? ChatPresenter) {
            this?.onMessagesLoaded(messages, nextPageNumber)
        }
    }

}
