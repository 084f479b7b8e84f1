/*
 * Hides the loading indicator, then shows the permission-denied message.
 */
package presentation.base

class ForbiddenState : ViewState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        view.setLoadingVisible(false)
        view.showPermissionDenied()
    }
}
