/*
 * Pairs a user with a standard rating; view type 0 selects RatingViewHolder in the factory.
 */
package app.ratings

import com.welmelio.guudjob.android.models.Rating
import com.welmelio.guudjob.android.models.User

class StandardRatingItem(val user: User, val rating: Rating) : RatingItem() {
  private var type: Int = 0

  override fun viewType() = type
}
