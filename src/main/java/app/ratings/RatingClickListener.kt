/*
 * Callback from a tap on a rating row to whoever owns the list.
 */
package app.ratings

import com.welmelio.guudjob.android.models.Rating

/** Told which rating row of a RatingsAdapter was tapped. */
interface RatingClickListener {
    fun onRatingClicked(selectedRating: Rating)
}
