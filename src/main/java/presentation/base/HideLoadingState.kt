/*
 * Only hides the loading indicator; it is also a presenter's initial state.
 */
package presentation.base

class HideLoadingState : ViewState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        view.setLoadingVisible(false)
    }
}
