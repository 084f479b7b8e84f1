/*
 * Displays a regular rating entry. create inflates its layout, and bindItem, run when the base
 * class's item is set, fills the avatar, header text, rating icon and comment from a
 * TimelineRegularRatingItem. The header picks one of two string templates depending on whether the
 * rating has a company name, and the icon comes from RatingIcons by rating type.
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
import model.TimelineRegularRatingItem

class RegularRatingViewHolder(itemView: View) : TimelineItemViewHolder(itemView) {

    private val avatar by lazy { itemView.findViewById<View>(R.id.timelineItemRatedUserPicture) as AvatarView }
    private val headerMessage by lazy { itemView.findViewById<View>(R.id.timelineItemHeaderMessage) as TextView }
    private val headerIcon by lazy { itemView.findViewById<View>(R.id.timelineItemHeaderIcon) as ImageView }
    private val comment by lazy { itemView.findViewById<View>(R.id.timelineItemComment) as TextView }

    companion object {
        fun create(parent: ViewGroup): RegularRatingViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_timeline_regular_rating, parent, false)

            return RegularRatingViewHolder(view)
        }
    }

    override fun bindItem(item: Item) {
        // Items of any other type are skipped, so the views keep their previous content.
        if (item !is TimelineRegularRatingItem) return

        bindAvatar(item)
        bindHeader(item)
        bindIcon(item)
        bindComment(item)
    }

    private fun bindComment(item: TimelineRegularRatingItem) {
        // A blank comment hides the view but is still assigned, clearing any earlier text.
        comment.visibility = if (item.comment.isBlank()) View.GONE else View.VISIBLE
        comment.text = item.comment.fromHtmlSpanned()
    }

    private fun bindIcon(item: TimelineRegularRatingItem) {
        headerIcon.setImageResource(RatingIcons.iconForValue(item.ratingType))
    }

    private fun bindHeader(item: TimelineRegularRatingItem) {
        // An empty or whitespace-only companyName selects the particular template with three
        // arguments; otherwise the company template gets four, with the company inserted third.
        // For example, companyName "  " yields the particular form, while any non-blank company
        // yields the with-company form.
        val formattedHeaderMessage =
                if (item.companyName.isBlank())
                headerMessage.context.getString(R.string.timeline_item_header_message_regular_particular_template,
                        item.userName.bold(),
                        item.ratingLabel,
                        item.ratingUserName)
        else
            headerMessage.context.getString(R.string.timeline_item_header_message_regular_with_company_template,
                item.userName.bold(),
                item.ratingLabel,
                item.companyName,
                item.ratingUserName)


        headerMessage.text = formattedHeaderMessage.fromHtmlSpanned()
    }

    private fun bindAvatar(item: TimelineRegularRatingItem) {
        avatar.item = AvatarItem(item.userName, item.userAvatarUri)
    }

}
