/*
 * View state that adds one message at the newest end of the chat view, after the base apply.
 */
package chat

import com.welmelio.guudjob.android.models.ChatMessage
import presentation.base.PresenterView
import presentation.base.ViewState

class ShowMessageCommand(private val message: ChatMessage) : ViewState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        (view as ChatView).showMessage(message)
    }
}
