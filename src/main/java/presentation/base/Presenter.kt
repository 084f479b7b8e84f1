/*
 * Holds a screen's current ViewState and pushes it to the attached PresenterView whenever the
 * state changes or a view attaches. Each failure callback replaces the state with a matching error
 * state, and onFailure routes a FailureType to those callbacks. Subclasses set states the same
 * way. Each attach re-applies the current state, so a state that shows a toast or opens a screen
 * repeats it on every resume until the state is replaced.
 */
package presentation.base

import failure.FailureType

abstract class Presenter : PresenterCallbacks {

    var view: PresenterView? = null
        private set

    var state: ViewState = HideLoadingState()
        /**
         * JvmName renames the accessors so they do not clash on the JVM with the explicit setState
         * and getState below.
         */
        @JvmName("replaceState") set(value) {
            field = value
            notifyViewState()
        }
        @JvmName("currentState") get

    /** Subclasses also write and read the state in these forms. */
    fun setState(state: ViewState) {
        this.state = state
    }

    fun getState(): ViewState = state

    private fun notifyViewState() {
        // With no view attached, the new state is only stored, and attachView applies it later.
        view?.let {
            state.apply(it)
        }
    }

    override fun onAuthenticationFailure() {
        state = AuthenticationErrorState()
    }

    override fun onForbiddenFailure() {
        state = ForbiddenState()
    }

    override fun onInvalidEmail(email: String) {
        state = EmailState(email)
    }

    override fun onNetworkFailure() {
        state = NetworkErrorState()
    }

    override fun onUnknownFailure() {
        state = GenericErrorState()
    }

    override fun onUserBanned() {
        // A banned user gets the same state as an authentication failure and is sent to login.
        state = AuthenticationErrorState()
    }

    override fun onUserNoLongerExists() {
        state = UserNoLongerExistsState()
    }

    fun attachView(view: PresenterView) {
        this.view = view
        notifyViewState()
    }

    fun detachView() {
        view = null
    }

    fun onFailure(type: FailureType) {
        when (type) {
            FailureType.UNKNOWN -> onUnknownFailure()
            FailureType.AUTHENTICATION -> onAuthenticationFailure()
            FailureType.FORBIDDEN -> onForbiddenFailure()
            FailureType.BANNED -> onUserBanned()
            FailureType.USER_NO_LONGER_EXISTS -> onUserNoLongerExists()
            FailureType.NETWORK -> onNetworkFailure()
        }
    }

}
