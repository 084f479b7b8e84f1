/*
 * Binds a standard rating row in two layers: the header delegate fills name, date and comment,
 * then this holder adds the avatar, the private and reply indicators, its own comment text and the
 * rating icon. The outer RatingViewHolder forwards to this class, so setUser and setRating here
 * store the value and trigger binding when it is non-null. setListener installs the row's click
 * handler, which reads the stored rating when the row is tapped.
 */
package app.ratings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.logging.KeyboardUtils
import app.logging.RatingIcons
import com.welmelio.guudjob.userinterface.views.AvatarItem
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.Rating
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.views.AvatarView

class RatingDetailsViewHolder(itemView: View, private val delegate: RatingBinder = RatingHeaderViewHolder(itemView)) : RecyclerView.ViewHolder(itemView), RatingBinder {
  private val rootView: View = itemView.findViewById(R.id.root)
  private val pictureView: AvatarView = itemView.findViewById(R.id.picture)
  private val responseIndicatorView: View = itemView.findViewById(R.id.responseIndicator)
  private val privateIndicatorView: View = itemView.findViewById(R.id.privateIndicator)
  private val commentView: TextView = itemView.findViewById(R.id.comment)
  private val ratingIconView: ImageView = itemView.findViewById(R.id.ratingIcon)

  private var user: User? = null
  private var rating: GenericRating? = null
  private var listener: SelectionListener? = null

  private fun bindComment(rating: Rating) {
    // Both this holder and the header write the view with id comment; this call runs after the
    // delegate's, so its text is the one that stays.
    commentView.text = rating.comment
  }

  private fun bindPrivate(rating: Rating) {
    // GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
    privateIndicatorView.visibility = if (rating.isPrivate) View.VISIBLE else View.GONE
  }

  private fun bindRatingIcon(rating: GenericRating) {
    val iconType = RatingIcons.iconType(rating.value)
    ratingIconView.setImageDrawable(KeyboardUtils.drawable(iconType))
  }

  private fun bindResponse(rating: Rating) {
    responseIndicatorView.visibility = if (rating.hasResponse()) View.VISIBLE else View.GONE
  }

  private fun onRootClick() {
    // Nothing is reported if no rating has been set or no listener is registered.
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

  override fun bindUser(user: User) {
    delegate.bindUser(user)

    pictureView.item = AvatarItem(user.fullName, user.thumbnailUrl)
  }

  override fun setListener(listener: SelectionListener?) {
    this.listener = listener

    rootView.setOnClickListener {
      onRootClick()
    }
  }

  override fun bindRating(rating: GenericRating) {
    delegate.bindRating(rating)
    // Values that are not Rating get only the header fields.
    if (rating is Rating) {
      bindPrivate(rating)
      bindResponse(rating)
      bindComment(rating)
      bindRatingIcon(rating)
    }
  }
}
