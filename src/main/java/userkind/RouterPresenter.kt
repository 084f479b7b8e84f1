package userkind

import app.acknowledgement.ResultDispatcher
import presentation.base.Presenter
import presentation.base.ShowLoadingState

class RouterPresenter : Presenter<RouterView>() {

    /**
     * Starts in the loading state until onResult replaces it with the outcome.
     */
    init {
        setState(ShowLoadingState())
        ResultDispatcher().addListener(RouterPresenterCallback(this))
    }

    fun onResult(showError: Boolean, errorMessage: String?) {
        setState(RouterViewUpdate(showError, errorMessage))
    }

}
