/*
 * Fetches one page of the acknowledgements a profile received from the shared REST service and
 * hands the ratings, the next page and the total to a RatingsLoader callback.
 */
package acknowledgement

import app.acknowledgement.RatingsLoader
import app.acknowledgement.acknowledgementsCallback
import com.welmelio.guudjob.android.restV1.RestServices

/** The acknowledgements a profile received, page by page (GET v1/profiles/{id}/internal_recognitions). */
class AcknowledgementLoader {

    /** skipCache is the callers' hint for a fresh page; nothing caches these calls. */
    fun loadRatings(profileId: String, page: Int, skipCache: Boolean, callback: RatingsLoader.Callback) {
        // The adapter lambda receives ratings, total, next, while onRatingsLoaded takes ratings,
        // next, total, so the last two arguments are swapped here on purpose.
        RestServices.getInstance().getAcknowledgements(profileId, page,
            acknowledgementsCallback(callback) { ratings, total, next -> callback.onRatingsLoaded(ratings, next, total) })
    }
}
