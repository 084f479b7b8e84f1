/*
 * View state that hides the loading indicator and hands a page of ratings to a RatingSummaryView.
 */
package app.rating.state

import app.rating.summary.RatingSummaryView
import com.welmelio.guudjob.android.models.GenericRating
import presentation.base.PresenterView
import presentation.base.ViewState

/** A summary's first ratings with the total count of its list. */
class RatingsLoaded(private val ratings: List<GenericRating>, private val total: Int) : ViewState() {

    override fun apply(view: PresenterView) {
        super.apply(view)
        // The cast below throws ClassCastException for any view that is not a RatingSummaryView.
        view.setLoadingVisible(false)
        (view as RatingSummaryView).showRatings(ratings, total)
    }
}
