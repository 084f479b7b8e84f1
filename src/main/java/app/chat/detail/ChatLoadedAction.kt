/*
 * Posted after a chat loads; hides loading, then casts the view to ChatDetailView and hands it the
 * chat.
 */
package app.chat.detail

import com.welmelio.guudjob.android.models.Chat
import presentation.base.PresenterView
import presentation.base.ViewState

internal class ChatLoadedAction(private val chat: Chat) : ViewState() {

    override fun apply(view: PresenterView) {
        super.apply(view)
        view.setLoadingVisible(false)
        (view as ChatDetailView).onChatLoaded(chat)
    }

}
