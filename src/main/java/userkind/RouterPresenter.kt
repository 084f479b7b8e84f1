/*
 * Starts in a loading state and registers a callback with a ResultDispatcher. A later result then
 * replaces the state with a RouterViewUpdate carrying that result.
 */
package userkind

import app.acknowledgement.ResultDispatcher
import presentation.base.Presenter
import presentation.base.ShowLoadingState

class RouterPresenter : Presenter() {

    init {
        state = ShowLoadingState()
        ResultDispatcher().addListener(RouterPresenterCallback(this))
    }

    fun onResult(showError: Boolean, errorMessage: String?) {
        state = RouterViewUpdate(showError, errorMessage)
    }

}
