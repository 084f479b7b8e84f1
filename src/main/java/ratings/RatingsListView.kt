/*
 * Lets RatingsState hand the full accumulated list to the screen that shows it.
 */
package ratings

import com.welmelio.guudjob.android.models.GenericRating

interface RatingsListView {
    fun showRatings(list: List<GenericRating>)
}
