/*
 * Hides the loading indicator, then shows the user-no-longer-exists message.
 */
package presentation.base

class UserNoLongerExistsState : ViewState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        view.setLoadingVisible(false)
        view.showUserNoLongerExists()
    }
}
