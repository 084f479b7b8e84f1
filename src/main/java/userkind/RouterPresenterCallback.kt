/*
 * Relays ResultDispatcher results to the held RouterPresenter. If presenter.get() yields null or
 * another type, the result is dropped.
 */
package userkind

import app.acknowledgement.ResultDispatcher
import app.ui.BasePresenterHolder

class RouterPresenterCallback(presenter: RouterPresenter):
    BasePresenterHolder(presenter), ResultDispatcher.ResultListener {

    override fun onResult(showError: Boolean, errorMessage: String?) {
        val current = presenter.get()
        if (current is RouterPresenter) {
            current.onResult(showError, errorMessage)
        }
    }

}
