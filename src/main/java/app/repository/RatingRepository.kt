/*
 * Holds only the callback interface for paged rating loads.
 */
package app.repository

import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface

/** Names the listener of the rating summaries (RatingsApi, RatingsService, AcknowledgementRepository). */
class RatingRepository {

    /** One page of ratings: the total count of the list and the next page (0 when there is none). */
    interface RatingsListener : IRestInterface {
        /**
         * total counts the whole list, so a page of 3 ratings with total 12 leaves 9 for later
         * pages.
         */
        fun onRatingsLoaded(ratings: List<GenericRating>, total: Int, nextPage: Int)
    }
}
