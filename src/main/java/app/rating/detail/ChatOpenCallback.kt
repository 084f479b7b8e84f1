/*
 * Forwards the result of chat creation to the held RatingDetailPresenter, and skips it when that
 * reference is null or of another type.
 */
package app.rating.detail

import app.acknowledgement.UserDetailContract
import app.ui.BasePresenterHolder

class ChatOpenCallback(presenter: RatingDetailPresenter): BasePresenterHolder(presenter), UserDetailContract.ChatCreationListener {
    override fun onSuccess(chatId: String) {
        with(getPresenter().get() as? RatingDetailPresenter) {
            this?.sendMessage(chatId)
        }
    }

    /**
     * Failure goes to the same presenter method as success, but with null in place of a chat id.
     */
    override fun onFailure() {
        with(getPresenter().get() as? RatingDetailPresenter) {
            this?.sendMessage(null)
        }
    }
}
