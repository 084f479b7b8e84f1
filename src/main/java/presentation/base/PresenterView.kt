/*
 * Operations a ViewState calls to show itself; PresenterFragment implements each one.
 */
package presentation.base

interface PresenterView {

    fun setLoadingVisible(visible: Boolean)

    fun showEmailPrompt(email: String)

    fun showGenericError()

    fun showLoginScreen()

    fun showNetworkError()

    fun showPermissionDenied()

    fun showUserNoLongerExists()

}
