/*
 * Loads each requested ratings page for one user from AcknowledgementRepository, reporting results
 * back through RatingsCallback.
 */
package app.user

import app.acknowledgement.AcknowledgementRepository
import ratings.RatingsCallback
import ratings.RatingsPresenter

class UserProfilePresenter(private val userId: String) : RatingsPresenter() {

    override fun loadPage(page: Int) {
        val homeRepository = AcknowledgementRepository()
        homeRepository.loadUserRatings(userId, page, false, RatingsCallback(this))
    }

}
