/*
 * Failure events a presenter handles; Presenter answers each by replacing its state.
 */
package presentation.base

interface PresenterCallbacks {

    fun onAuthenticationFailure()

    fun onForbiddenFailure()

    fun onInvalidEmail(email: String)

    fun onNetworkFailure()

    fun onUnknownFailure()

    fun onUserBanned()

    fun onUserNoLongerExists()

}
