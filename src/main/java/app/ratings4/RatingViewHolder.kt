/*
 * Holds one rating row. It looks up its child views once, fills them from an OpenRatingItem in
 * bind, and on a tap opens the detail screen for the item it was last bound to.
 */
package app.ratings4

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.userinterface.views.AvatarItem
import app.logging.RatingIcons
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.rating.detail.openrating.OpenRatingDetailActivity
import com.welmelio.guudjob.userinterface.views.AvatarView

class RatingViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private val root = itemView.findViewById(R.id.companyOpenRatingConstraintLayout) as View
    private val raterPicture = itemView.findViewById(R.id.companyOpenRatingRaterPicture) as AvatarView
    private val titleView = itemView.findViewById(R.id.companyOpenRatingTitle) as TextView
    private val commentView = itemView.findViewById(R.id.companyOpenRatingComment) as TextView
    private val iconView = itemView.findViewById(R.id.companyOpenRatingIcon) as ImageView

    /**
     * Null until the first bind, so taps before that do nothing. Rebinding a recycled holder
     * replaces it, so taps follow the current row.
     */
    private var item: OpenRatingItem? = null

    init {
        root.setOnClickListener {
            onItemClick(it)
        }
    }

    fun bind(item: OpenRatingItem) {
        this.item = item

        raterPicture.item = AvatarItem(item.raterName, item.raterPicture)

        // The template takes the rater name first and the rated name second.
        val title = titleView.context.getString(R.string.company_open_rating_title_template,
            item.raterName, item.ratedName)

        titleView.text = title

        commentView.text = item.comment

        // The icon is picked by RatingIcons from the numeric value.
        iconView.setImageResource(RatingIcons.iconForValue(item.value))
    }

    private fun onItemClick(view: View) {
        item?.let {
            OpenRatingDetailActivity.startActivity(root.context, it.id)
        }
    }
}
