/*
 * Loads the requested page of ratings for the stored userId and passes false as the loader's third
 * argument.
 */
package app.rating2

import app.acknowledgement.RatingsLoader
import ratings.RatingsCallback
import ratings.RatingsPresenter

internal class UserRatingPresenter(private val userId: String) : RatingsPresenter() {
    override fun loadPage(page: Int) {
        RatingsLoader().load(userId, page, false, RatingsCallback(this))
    }
}
