/*
 * Relays loader results to the held RatingsPresenter, appending each loaded page, and turns an
 * unexpected loader error into a generic exception for handleError.
 */
package ratings

import app.acknowledgement.RatingsLoader
import app.ui.BasePresenterHolder
import com.welmelio.guudjob.android.models.GenericRating

class RatingsCallback(presenter: RatingsPresenter) : BasePresenterHolder(presenter),
    RatingsLoader.Callback {
    override fun onRatingsLoaded(ratings: List<GenericRating>, page: Int, totalPages: Int) {
        (presenter.get() as? RatingsPresenter)?.addRatings(ratings, page)
    }

    override fun onUnexpectedError() {
        handleError(Exception("this cannot happen"))
    }
}
