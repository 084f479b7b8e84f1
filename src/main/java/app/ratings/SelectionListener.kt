/*
 * Callback for a tapped row, receiving the rating bound to that row at click time.
 */
package app.ratings

import com.welmelio.guudjob.android.models.GenericRating

interface SelectionListener {
  fun onRatingSelected(rating: GenericRating)
}
