/*
 * Sends the user to the login screen and leaves loading visibility untouched.
 */
package presentation.base

class AuthenticationErrorState : ViewState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        view.showLoginScreen()
    }
}
