package app.rating.summary

import com.welmelio.guudjob.android.models.GenericRating

/**
 * What a presenter drives: the rating list with its total, and loading visibility.
 */
interface RatingSummaryView {
    fun showRatings(ratings: List<GenericRating>, total: Int)

    fun setLoadingVisible(visible: Boolean)
}
