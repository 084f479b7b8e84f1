/*
 * Shows one profile row with avatar, rating icon, name and job, and opens the user's detail screen
 * with createRating = true when the avatar is tapped.
 */
package company.profiles

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.userinterface.views.AvatarItem
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.views.AvatarView
import app.logging.RatingIcons
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity

internal class ProfileViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    /**
     * Each view is required, so a layout missing one of these ids throws when the holder is
     * created.
     */
    private val root = itemView.findViewById<View>(R.id.itemProfileSearchConstraintLayout)!!
    private val pictureView = itemView.findViewById<AvatarView>(R.id.itemProfileSearchPicture)!!
    private val ratingIconView = itemView.findViewById<ImageView>(R.id.itemProfileSearchRatingIcon)!!
    private val nameView = itemView.findViewById<TextView>(R.id.itemProfileSearchName)!!
    private val jobView = itemView.findViewById<TextView>(R.id.itemProfileSearchJob)!!

    /**
     * Set by bind and read on click, so a tap before any bind does nothing.
     */
    private var item: ProfileItem? = null

    init {
        pictureView.setOnClickListener {
            onItemClicked(this)
        }
    }

    private fun onItemClicked(holder: ProfileViewHolder) {
        when (val item = holder.item) {
            null -> return
            else -> {
                UserDetailActivity.start(holder.root.context, item.id, createRating = true)
            }
        }
    }

    fun bind(item: ProfileItem) {
        this.item = item

        pictureView.item = AvatarItem(
            item.fullName ?: "",
            item.thumbnailUrl
        )

        // A null rating sets a transparent resource instead of skipping the call, so a reused
        // holder does not keep the previous profile's icon.
        ratingIconView.setImageResource(item.rating?.let { RatingIcons.iconForValue(it) } ?: android.R.color.transparent)
        nameView.text = item.name
        jobView.text = item.job
    }
}
