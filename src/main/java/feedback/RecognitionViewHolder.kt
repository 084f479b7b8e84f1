/*
 * Binds one internal recognition to its timeline row: the avatar and formatted header come from
 * the profile user, followed by the reason icon, the comment text and a click handler. Because
 * rows are recycled, each bind sets or clears the header text and icon again, so a row does not
 * keep the previous recognition's values.
 */
package feedback

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.userinterface.views.AvatarItem
import com.facebook.drawee.view.SimpleDraweeView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.InternalRecognition
import com.welmelio.guudjob.userinterface.views.AvatarView
import app.extensions.bold
import app.extensions.fromHtmlSpanned

class RecognitionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val avatarView = itemView.findViewById<AvatarView>(R.id.ratedUserPicture)
    private val headerMessage = itemView.findViewById<TextView>(R.id.headerMessage)
    private val headerIcon = itemView.findViewById<SimpleDraweeView>(R.id.headerIcon)
    private val comment = itemView.findViewById<TextView>(R.id.comment)

    fun bind(recognition: InternalRecognition, listener: InternalRecognitionListener) {
        // With no profile user, the avatar is hidden and the header text is cleared.
        recognition.profile.user?.let {
            avatarView.visibility = View.VISIBLE
            avatarView.item = AvatarItem(it.fullName, it.thumbnailUrl)
            // The template receives the profile user's name in bold, then the job and company
            // names (empty when missing), then the recognition's user name. The filled string is
            // then parsed as HTML into styled spans.
            headerMessage.text = itemView.context.getString(R.string.timeline_item_header_message_acknowledgement_template,
                    it.fullName.bold(),
                    recognition.profile.job?.name ?: "",
                    recognition.profile.company?.name ?: "",
                    recognition.user.fullName).fromHtmlSpanned()
        } ?: run {
            avatarView.visibility = View.INVISIBLE
            headerMessage.text = ""
        }

        // A reason without an image clears the icon; the cast selects the String overload of
        // setImageURI.
        recognition.reason.image?.let {
            headerIcon.setImageURI(it.mediumUrl)
        } ?: headerIcon.setImageURI(null as String?)
        comment.text = recognition.comment

        // Replaces any listener from an earlier bind, so a tap reports the recognition bound now.
        itemView.setOnClickListener {
            listener.onRecognitionClicked(recognition)
        }
    }
}
