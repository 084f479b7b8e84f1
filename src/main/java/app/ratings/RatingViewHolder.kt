/*
 * Forwards RatingBinder calls to a RatingDetailsViewHolder on its view; bind sets the user, then
 * the rating, for StandardRatingItem only.
 */
package app.ratings

import android.view.View

class RatingViewHolder(view: View, private val delegate: RatingBinder = RatingDetailsViewHolder(view)) : BaseRatingViewHolder(view), RatingBinder by delegate {
  override fun bind(item: RatingItem) {
    (item as? StandardRatingItem)?.let { value ->
      setUser(value.user)
      setRating(value.rating)
    }
  }
}
