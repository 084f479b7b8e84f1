/*
 * Displays an acknowledgement entry in the timeline. create inflates the acknowledgement layout
 * into a holder, and bindItem runs when the base class's item is set. It fills the avatar, header
 * text, header image and comment from a TimelineAcknowledgementItem. The four views are looked up
 * lazily, so a missing or differently typed view fails only when binding first touches it.
 */
package timelineitems

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.extensions.bold
import app.extensions.fromHtmlSpanned
import com.facebook.drawee.view.SimpleDraweeView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.views.AvatarView
import com.welmelio.guudjob.userinterface.views.AvatarItem
import app.item.Item
import model.TimelineAcknowledgementItem

class AcknowledgementViewHolder(itemView: View) : TimelineItemViewHolder(itemView) {

    private val avatar by lazy { itemView.findViewById<View>(R.id.timelineItemRatedUserPicture) as AvatarView }
    private val headerMessage by lazy { itemView.findViewById<View>(R.id.timelineItemHeaderMessage) as TextView }
    private val headerIcon by lazy { itemView.findViewById<View>(R.id.timelineItemHeaderIcon) as SimpleDraweeView }
    private val comment by lazy { itemView.findViewById<View>(R.id.timelineItemComment) as TextView }

    companion object {
        fun create(parent: ViewGroup): AcknowledgementViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_timeline_acknowledgement, parent, false)

            return AcknowledgementViewHolder(view)
        }
    }

    override fun bindItem(item: Item) {
        // Any other Item type is ignored, leaving the views showing whatever they held before.
        if (item !is TimelineAcknowledgementItem) return

        bindAvatar(item)
        bindHeader(item)
        bindIcon(item)
        bindComment(item)
    }

    private fun bindComment(item: TimelineAcknowledgementItem) {
        // A blank comment, empty or whitespace only, hides the view, but the text is still
        // assigned below, so an older comment never lingers.
        comment.visibility = if (item.comment.isBlank()) View.GONE else View.VISIBLE
        comment.text = item.comment.fromHtmlSpanned()
    }

    private fun bindIcon(item: TimelineAcknowledgementItem) {
        headerIcon.setImageURI(item.headerIconUri)
    }

    private fun bindHeader(item: TimelineAcknowledgementItem) {
        // The arguments fill the template's placeholders in this order, so reordering them or the
        // string resource changes the sentence.
        val formattedHeaderMessage = headerMessage.context.getString(R.string.timeline_item_header_message_acknowledgement_template,
                item.userName.bold(),
                item.ratingUserType,
                item.ratingDate,
                item.ratingUserName)

        headerMessage.text = formattedHeaderMessage.fromHtmlSpanned()
    }

    private fun bindAvatar(item: TimelineAcknowledgementItem) {
        avatar.item = AvatarItem(item.userName, item.userAvatarUri)
    }

}
