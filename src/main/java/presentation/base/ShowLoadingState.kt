/*
 * Shows the loading indicator and is left open so subclasses can extend it.
 */
package presentation.base

open class ShowLoadingState : ViewState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        view.setLoadingVisible(true)
    }
}
