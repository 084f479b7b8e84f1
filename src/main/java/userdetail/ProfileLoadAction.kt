/*
 * View state that hides the loading indicator and opens a chat for the stored profile id, which
 * may be null.
 */
package userdetail

import presentation.base.PresenterView
import presentation.base.ViewState

class ProfileLoadAction(private val profileId: String?) : ViewState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        (view as UserDetailView).apply {
            setLoadingVisible(false)
            openChat(profileId)
        }
    }
}
