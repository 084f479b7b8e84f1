/*
 * Applies the base loading state, then hides the share content; the view must also implement
 * ShareProfileView.
 */
package profile.share

import presentation.base.PresenterView
import presentation.base.ShowLoadingState

class HideProfileState: ShowLoadingState() {

    override fun apply(view: PresenterView) {
        super.apply(view)
        (view as ShareProfileView).hideContent()
    }

}
