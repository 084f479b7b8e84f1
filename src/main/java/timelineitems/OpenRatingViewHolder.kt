/*
 * Displays an open rating entry. create inflates its layout, and bindItem, triggered by setting
 * the base class's item, fills the avatar, header text, rating icon and comment from a
 * TimelineOpenRatingItem. Views are found lazily on first access, and items of other types are
 * skipped without touching the views.
 */
package timelineitems

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.extensions.bold
import app.extensions.fromHtmlSpanned
import app.logging.RatingIcons
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.views.AvatarView
import com.welmelio.guudjob.userinterface.views.AvatarItem
import app.item.Item
import model.TimelineOpenRatingItem

class OpenRatingViewHolder(itemView: View) : TimelineItemViewHolder(itemView) {

    private val avatar by lazy { itemView.findViewById<View>(R.id.timelineItemRatedUserPicture) as AvatarView }
    private val headerMessage by lazy { itemView.findViewById<View>(R.id.timelineItemHeaderMessage) as TextView }
    private val headerIcon by lazy { itemView.findViewById<View>(R.id.timelineItemHeaderIcon) as ImageView }
    private val comment by lazy { itemView.findViewById<View>(R.id.timelineItemComment) as TextView }

    companion object {
        fun create(parent: ViewGroup): OpenRatingViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_timeline_open_rating, parent, false)

            return OpenRatingViewHolder(view)
        }
    }

    override fun bindItem(item: Item) {
        if (item !is TimelineOpenRatingItem) return

        bindAvatar(item)
        bindHeader(item)
        bindIcon(item)
        bindComment(item)
    }

    private fun bindComment(item: TimelineOpenRatingItem) {
        comment.visibility = if (item.comment.isBlank()) View.GONE else View.VISIBLE
        comment.text = item.comment.fromHtmlSpanned()
    }

    private fun bindIcon(item: TimelineOpenRatingItem) {
        // RatingIcons.iconForValue maps the item's ratingType to a resource id, so this icon comes
        // from app resources rather than from a URI as in the acknowledgement holder.
        headerIcon.setImageResource(RatingIcons.iconForValue(item.ratingType))
    }

    private fun bindHeader(item: TimelineOpenRatingItem) {
        // The open template takes three arguments in this order: the bolded user name, the rating
        // label and the rating user's name.
        val formattedHeaderMessage = headerMessage.context.getString(R.string.timeline_item_header_message_open_template,
                item.userName.bold(),
                item.ratingLabel,
                item.ratingUserName)

        headerMessage.text = formattedHeaderMessage.fromHtmlSpanned()
    }

    private fun bindAvatar(item: TimelineOpenRatingItem) {
        // Only the user name feeds the avatar here; an empty string stands where the other holders
        // pass the item's avatar URI.
        avatar.item = AvatarItem(item.userName, "")
    }

}
