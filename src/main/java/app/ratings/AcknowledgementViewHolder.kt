/*
 * Forwards every RatingBinder call to an AcknowledgementDetailsViewHolder on the same view; bind
 * sets the user, then the rating, and skips other item types.
 */
package app.ratings

import android.view.View

class AcknowledgementViewHolder(view: View, private val delegate: RatingBinder = AcknowledgementDetailsViewHolder(view)) : BaseRatingViewHolder(view), RatingBinder by delegate {
  override fun bind(item: RatingItem) {
    (item as? AcknowledgementItem)?.let { value ->
      setUser(value.user)
      setRating(value.acknowledgement)
    }
  }
}
