/*
 * Loads each requested page of a profile's ratings through a new AcknowledgementLoader and sends
 * results back to this presenter via RatingsCallback.
 */
package profile

import acknowledgement.AcknowledgementLoader
import ratings.RatingsCallback
import ratings.RatingsPresenter

class ProfileRatingsPager(private val profileId: String) : RatingsPresenter() {

    override fun loadPage(pageIndex: Int) {
        AcknowledgementLoader().loadRatings(profileId, pageIndex, false, RatingsCallback(this))
    }
}
