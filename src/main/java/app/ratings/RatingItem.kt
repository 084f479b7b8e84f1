/*
 * Base type for adapter rows; createItems turns ratings into typed items that carry the view type
 * the factory switches on.
 */
package app.ratings

import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.Rating
import com.welmelio.guudjob.android.models.User

abstract class RatingItem {
  abstract fun viewType(): Int

  companion object {
    private fun create(user: User, rating: GenericRating): RatingItem  =
      when (rating) {
        is OpenRating -> OpenRatingItem(user, rating)
        is Acknowledgement -> AcknowledgementItem(user, rating)
        is Rating -> StandardRatingItem(user, rating)
        else -> throw RuntimeException("unknown rating type")
      }

    fun createItems(ratings: List<GenericRating>, getUser: (GenericRating) -> User): List<RatingItem> {
      return ratings.map { create(getUser(it), it) }
    }
  }
}
