/*
 * Fetches one profile's ratings from RatingsService, with a RatingListPresenter wrapping this
 * loader as the receiver.
 */
package app.ratings2

import app.acknowledgement.RatingsService
import app.rating.summary.RatingListBasePresenter
import app.rating.summary.RatingListPresenter

class ReceivedRatingsLoader(private val profileId: String) : RatingListBasePresenter() {

    init{
        init()
    }

    override fun loadData() {
        val service = RatingsService()

        service.fetchRatings(
            profileId,
            1,
            true,
            RatingListPresenter(this),
        )
    }

}
