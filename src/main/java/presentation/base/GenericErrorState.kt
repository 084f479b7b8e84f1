/*
 * Hides the loading indicator, then shows the generic error message.
 */
package presentation.base

class GenericErrorState : ViewState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        view.setLoadingVisible(false)
        view.showGenericError()
    }
}
