/*
 * Forwards RatingBinder calls to an OpenRatingDetailsViewHolder on its view; bind sets the user,
 * then the rating, for OpenRatingItem only.
 */
package app.ratings

import android.view.View

class OpenRatingViewHolder(view: View, private val delegate: RatingBinder = OpenRatingDetailsViewHolder(view)) : BaseRatingViewHolder(view), RatingBinder by delegate {
  override fun bind(item: RatingItem) {
    (item as? OpenRatingItem)?.let { value ->
      setUser(value.user)
      setRating(value.rating)
    }
  }
}
