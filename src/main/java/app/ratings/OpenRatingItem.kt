/*
 * Pairs a user with an open rating; view type 1 selects OpenRatingViewHolder in
 * RatingViewHolderFactory.
 */
package app.ratings

import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.User

class OpenRatingItem(val user: User, val rating: OpenRating) : RatingItem() {
  private val type = 1

  override fun viewType() = type
}
