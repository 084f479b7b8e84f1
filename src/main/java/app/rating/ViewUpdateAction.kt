/*
 * View state that writes a count and a liked flag into a view, which must implement
 * LikeStateListener, then hides loading.
 */
package app.rating

import presentation.base.PresenterView
import presentation.base.ViewState

class ViewUpdateAction(
        private val count: Int,
        private val liked: Boolean
) : ViewState()
{

    override fun apply(view: PresenterView) {
        super.apply(view)

        view as LikeStateListener
        view.updateLikeState(count, liked)
        view.setLoadingVisible(false)
    }

}
