/*
 * Lets view states hand a list of ratings to the screen.
 */
package app.ratings.list

import com.welmelio.guudjob.android.models.GenericRating

interface RatingsView {
    fun showRatings(ratings: List<GenericRating>)
}
