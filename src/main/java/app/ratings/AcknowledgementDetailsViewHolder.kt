/*
 * Binds an acknowledgement row. The header delegate fills name, date and comment, and this holder
 * adds the avatar, the badge image and the reply indicator. setUser and setRating store the value
 * and, when it is non-null, bind it; each bind method calls the delegate first and then sets its
 * own views. The click handler installed by setListener reads the stored rating at click time, so
 * a recycled holder reports whatever it was last given.
 */
package app.ratings

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.userinterface.views.AvatarItem
import com.squareup.picasso.Picasso
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Acknowledgement
import com.welmelio.guudjob.android.models.GenericRating
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.views.AvatarView

/**
 * The header binder fills name, date and comment; this class adds the avatar, the badge icon and the
 * reply indicator.
 */
class AcknowledgementDetailsViewHolder(view: View, private val delegate: RatingBinder = RatingHeaderViewHolder(view)) : RecyclerView.ViewHolder(view), RatingBinder {
  private val rootView: View = view.findViewById(R.id.root)
  private val pictureView: AvatarView = view.findViewById(R.id.picture)
  private val ratingIconView: ImageView = view.findViewById(R.id.ratingIcon)
  private val responseIndicatorView: View = view.findViewById(R.id.responseIndicator)

  private var user: User? = null
  private var rating: GenericRating? = null
  private var listener: SelectionListener? = null

  private  fun bindBadge(rating: Acknowledgement) {
    rating.badgeUrl?.let {
      // Runs only when badgeUrl is non-null; Picasso fetches the image in the background and sets
      // it on ratingIconView when it arrives.
      Picasso.get().load(it).into(ratingIconView)
    }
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
    rating?.let {
      // A non-null rating of any other type makes error() throw IllegalStateException; null only
      // clears the stored field and binds nothing.
      if (it is Acknowledgement) {
        bindRating(it)
      } else error("value must be of type ${Acknowledgement::class.java.simpleName}")
    }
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
    responseIndicatorView.visibility = if (rating.hasResponse()) View.VISIBLE else View.GONE
    if (rating is Acknowledgement)
      bindBadge(rating)
  }
}
