/*
 * View state that makes a UserDetailView's loading indicator visible.
 */
package userdetail

import presentation.base.PresenterView
import presentation.base.ViewState

class ShowLoadingAction : ViewState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        (view as UserDetailView).setLoadingVisible(true)
    }
}
