/*
 * A view state that ends loading and opens a chat, by chat id if present or otherwise by rater id.
 */
package app.rating.detail

import presentation.base.PresenterView
import presentation.base.ViewState

class SendMessageAction(private val chatId: String?, private val userId: String) :
    ViewState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        view.setLoadingVisible(false)
        (view as RatingDetailView).openChat(chatId, userId)
    }
}
