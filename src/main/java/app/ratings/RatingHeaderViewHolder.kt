/*
 * Plain RatingBinder, not a ViewHolder, that fills the name, date and comment views found in the
 * row layouts. The details holders call its bindUser and bindRating directly; its setUser,
 * setRating and setListener only store values and draw nothing.
 */
package app.ratings

import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User
import java.util.Date

class RatingHeaderViewHolder(view: View) : RatingBinder {
  private val nameView: TextView = view.findViewById(R.id.name)
  private val dateView: TextView = view.findViewById(R.id.date)
  private val commentView: TextView = view.findViewById(R.id.comment)

  private var user: User? = null
  private var rating: GenericRating? = null
  private var listener: SelectionListener? = null

  private fun bindDate(rating: GenericRating) {
    // If time is null, the date text is left as it was. SECOND_IN_MILLIS lets spans under a minute
    // show in seconds, measured against the current clock.
    rating.time?.let { ts ->
      dateView.text = DateUtils.getRelativeTimeSpanString(ts.time, Date().time, DateUtils.SECOND_IN_MILLIS,
        DateUtils.FORMAT_ABBREV_ALL)
    }
  }

  private fun bindComment(rating: GenericRating) {
    commentView.text = rating.comment
  }

  override fun setUser(user: User?) {
    this.user = user
  }

  override fun setRating(rating: GenericRating?) {
    this.rating = rating
  }

  override fun bindUser(user: User) {
    nameView.text = user.fullName
  }

  override fun setListener(listener: SelectionListener?) {
    this.listener = listener
  }

  override fun bindRating(rating: GenericRating) {
    bindDate(rating)
    bindComment(rating)
  }
}
