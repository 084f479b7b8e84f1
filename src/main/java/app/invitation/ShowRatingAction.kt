/*
 * View state that hides loading, then casts the view to UserDetailView and shows the stored
 * rating.
 */
package app.invitation

import presentation.base.PresenterView
import presentation.base.ViewState

class ShowRatingAction(private val rating: Int) : ViewState() {

    override fun apply(view: PresenterView) {
        super.apply(view)
        view.setLoadingVisible(false)
        (view as UserDetailView).showRating(rating)
    }
}
