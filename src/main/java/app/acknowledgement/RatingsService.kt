/*
 * Requests a page of a profile's internal ratings. Unlike RatingsApi, it maps entities with
 * toInternalRatings, so each becomes an InternalRating.
 */
package app.acknowledgement

import app.repository.RatingRepository
import com.welmelio.guudjob.android.restV1.RestServices

/** The internal ratings a profile received, page by page (GET v1/profiles/{id}/internal_rates). */
class RatingsService {

    /** skipCache is the callers' hint for a fresh page; nothing caches these calls. */
    fun fetchRatings(profileId: String, page: Int, skipCache: Boolean, listener: RatingRepository.RatingsListener) {
        // Unreadable entities are dropped from the page, so the total can exceed the items
        // received.
        RestServices.getInstance().getProfileInternalRatings(profileId, page,
            ratesCallback(listener, ::toInternalRatings, listener::onRatingsLoaded))
    }
}
