/*
 * Binds an open-rating row. The header delegate fills name, date and comment, and this holder adds
 * the company place line and the rating icon. setUser and setRating store the value and bind it
 * only when it is non-null; unlike the acknowledgement and standard holders, this one draws no
 * avatar. Clicks on the root view report the rating stored at click time to the listener given to
 * setListener.
 */
package app.ratings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.logging.KeyboardUtils
import app.logging.RatingIcons
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.models.User

class OpenRatingDetailsViewHolder(view: View, private val delegate: RatingBinder = RatingHeaderViewHolder(view)) : RecyclerView.ViewHolder(view), RatingBinder {
  private val rootView: View = view.findViewById(R.id.root)
  private val placeView: TextView = view.findViewById(R.id.place)
  private val ratingIconView: ImageView = view.findViewById(R.id.ratingIcon)

  private var user: User? = null
  private var rating: GenericRating? = null
  private var listener: SelectionListener? = null

  private fun bindPlace(rating: OpenRating) {
    // The string resource is a format template that receives companyName and companyAddress as its
    // two arguments.
    placeView.text = rootView.resources.getString(R.string.rating_holder_location_template,
      rating.companyName, rating.companyAddress)
  }

  private fun bindRatingIcon(rating: GenericRating) {
    val iconType = RatingIcons.iconType(rating.value)
    ratingIconView.setImageDrawable(KeyboardUtils.drawable(iconType))
  }

  private fun onRootClick() {
    currentRating()?.let {
      selectionListener()?.onRatingSelected(it)
    }
  }

  fun selectionListener(): SelectionListener? = listener

  fun currentRating(): GenericRating? = rating

  override fun setUser(user: User?) {
    this.user = user
    user?.let { bindUser(it) }
  }

  override fun setRating(rating: GenericRating?) {
    this.rating = rating
    rating?.let { bindRating(it) }
  }

  override fun setListener(listener: SelectionListener?) {
    this.listener = listener

    rootView.setOnClickListener {
      onRootClick()
    }
  }

  override fun bindRating(rating: GenericRating) {
    delegate.bindRating(rating)
    // Place and icon are drawn only for OpenRating; any other GenericRating gets just the header
    // fields.
    if (rating is OpenRating) {
      bindPlace(rating)
      bindRatingIcon(rating)
    }
  }

  override fun bindUser(user: User) {
    delegate.bindUser(user)
  }
}
