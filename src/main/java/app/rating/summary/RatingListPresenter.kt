package app.rating.summary

import app.repository.RatingRepository.RatingsListener
import app.ui.BasePresenterHolder
import com.welmelio.guudjob.android.models.GenericRating

class RatingListPresenter(presenter: RatingListBasePresenter)
    : BasePresenterHolder(presenter), RatingsListener {

    override fun onRatingsLoaded(ratings: List<GenericRating>, total: Int, nextPage: Int) {
        // Ratings are forwarded only when the held presenter is a RatingListBasePresenter.
        // Otherwise, including null, they are dropped. The summary needs the total, not the next page.
        val presenter = presenter.get()

        if (presenter is RatingListBasePresenter) {
            presenter.addRatings(ratings, total)
        }
    }

    override fun onViewDetached() {
    }
}
