/*
 * Presenter that asks RatingsApi for one profile's received ratings, passing a RatingListPresenter
 * built around this loader.
 */
package rating.received

import app.acknowledgement.RatingsApi
import app.rating.summary.RatingListBasePresenter
import app.rating.summary.RatingListPresenter

class RatingsReceivedLoader(private val profileId: String) : RatingListBasePresenter() {

    init {
        init()
    }

    override fun loadData() {
        RatingsApi().fetchRatings(profileId, 1, true, RatingListPresenter(this))
    }

}
