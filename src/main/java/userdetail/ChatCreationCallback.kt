/*
 * Passes the outcome of chat creation to the held presenter's sendMessage: the chat id on success,
 * null on failure, and nothing if the held presenter is not a UserDetailPresenter.
 */
package userdetail

import app.acknowledgement.UserDetailContract
import app.ui.BasePresenterHolder

class ChatCreationCallback(presenter: UserDetailPresenter) : BasePresenterHolder(presenter), UserDetailContract.ChatCreationListener {

    override fun onSuccess(chatId: String) {
        (presenter.get() as? UserDetailPresenter)?.sendMessage(chatId)
    }

    override fun onFailure() {
        (presenter.get() as? UserDetailPresenter)?.sendMessage(null)
    }
}
