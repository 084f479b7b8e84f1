/*
 * Pairs a user with an acknowledgement; view type 2 makes RatingViewHolderFactory build an
 * AcknowledgementViewHolder for it.
 */
package app.ratings

import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.User

class AcknowledgementItem(val user: User, val acknowledgement: Acknowledgement) : RatingItem() {
  private val type = 2

  override fun viewType() = type
}
