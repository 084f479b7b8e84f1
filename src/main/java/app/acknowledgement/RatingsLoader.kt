/*
 * Loads pages of the ratings a user gave. ratesCallback delivers (total, next page), and this
 * Callback takes (next page, total), so the order is swapped on the way. Two extension adapters
 * convert between this Callback and RatingRepository.RatingsListener. Each swaps the two numbers
 * the same way and delegates failures to the wrapped listener.
 */
package app.acknowledgement

import app.repository.RatingRepository
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface
import com.welmelio.guudjob.android.restV1.mapper.RatingMapper

/** The ratings a user gave, page by page (GET v1/users/{id}/rates). */
class RatingsLoader {

    /** page is the next page to ask for, 0 when the list is complete; total is the list's size. */
    interface Callback : IRestInterface {
        fun onRatingsLoaded(ratings: List<GenericRating>, page: Int, totalPages: Int)

        fun onUnexpectedError()
    }

    /** skipCache is the callers' hint for a fresh page; nothing caches these calls. */
    fun load(userId: String, page: Int, skipCache: Boolean, callback: Callback) {
        // The lambda swaps the numbers: a page with total 45 and next page 2 calls
        // onRatingsLoaded(ratings, 2, 45).
        RestServices.getInstance().getUserRatings(userId, page,
            ratesCallback(callback, RatingMapper::transformRegularRatings) { ratings, total, next ->
                callback.onRatingsLoaded(ratings, next, total)
            })
    }
}

/** Hands the pages of a summary listener's call (total, next page) on to a paged list's callback. */
fun RatingsLoader.Callback.asRatingsListener(): RatingRepository.RatingsListener =
    object : RatingRepository.RatingsListener, IRestInterface by this {
        // A RatingsListener call with total 45 and next page 2 reaches the wrapped Callback as
        // page 2, totalPages 45.
        override fun onRatingsLoaded(ratings: List<GenericRating>, total: Int, nextPage: Int) =
            this@asRatingsListener.onRatingsLoaded(ratings, nextPage, total)
    }

/** Hands the pages of a paged list's call (next page, total) on to a summary listener. */
fun RatingRepository.RatingsListener.asLoaderCallback(): RatingsLoader.Callback =
    object : RatingsLoader.Callback, IRestInterface by this {
        // Reverses the swap: page 2, totalPages 45 reaches the RatingsListener as total 45, next
        // page 2.
        override fun onRatingsLoaded(ratings: List<GenericRating>, page: Int, totalPages: Int) =
            this@asLoaderCallback.onRatingsLoaded(ratings, totalPages, page)

        // RatingsListener has no onUnexpectedError, so it becomes onUnknownFailure with no
        // exception.
        override fun onUnexpectedError() = onUnknownFailure(null)
    }
