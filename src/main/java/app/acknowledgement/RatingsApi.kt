/*
 * Requests one page of a profile's regular ratings and passes the mapped page to the listener
 * through ratesCallback.
 */
package app.acknowledgement

import app.repository.RatingRepository
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.mapper.RatingMapper

/** The external (regular) ratings a profile received, page by page (GET v1/profiles/{id}/rates). */
class RatingsApi {

    /** skipCache is the callers' hint for a fresh page; nothing caches these calls. */
    fun fetchRatings(profileId: String, page: Int, skipCache: Boolean, listener: RatingRepository.RatingsListener) {
        // listener::onRatingsLoaded takes ratings, total and next page in PageHandler's order, so
        // no reordering is needed.
        RestServices.getInstance().getProfileRatings(profileId, page,
            ratesCallback(listener, RatingMapper::transformRegularRatings, listener::onRatingsLoaded))
    }
}
