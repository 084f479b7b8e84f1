/*
 * View state that hides the loading indicator and then gives the chat view a list of messages.
 */
package chat

import com.welmelio.guudjob.android.models.ChatMessage
import presentation.base.PresenterView
import presentation.base.ViewState

class ShowMessagesCommand(private val messages: List<ChatMessage>) : ViewState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        // This ends the loading display that the presenter starts in its init when it fetches page
        // 1.
        view.setLoadingVisible(false)
        (view as ChatView).showMessages(messages)
    }
}
