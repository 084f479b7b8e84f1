/*
 * Hides the loading indicator, then shows the network error message.
 */
package presentation.base

class NetworkErrorState : ViewState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        view.setLoadingVisible(false)
        view.showNetworkError()
    }
}
