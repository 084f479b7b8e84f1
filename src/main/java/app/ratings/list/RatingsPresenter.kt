/*
 * A view state that carries a ratings list; applying it hides loading and shows the ratings, so
 * the view must implement RatingsView.
 */
package app.ratings.list

import com.welmelio.guudjob.android.models.GenericRating

import presentation.base.PresenterView
import presentation.base.ViewState

class RatingsPresenter(private val ratings: List<GenericRating>) : ViewState() {
    override fun apply(view: PresenterView) {
        super.apply(view)

        view.setLoadingVisible(false)
        (view as RatingsView).showRatings(ratings)
    }
}
