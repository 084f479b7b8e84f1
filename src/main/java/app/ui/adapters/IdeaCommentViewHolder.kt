/*
 * Shows one idea comment: the author's avatar and name, the text, the formatted creation date, and
 * a delete button shown only on the user's own comments. Tapping delete opens a confirmation
 * dialog. Confirming sends a delete request with this holder as the callback. When the request
 * finishes, onSuccess passes the deleted id up to the adapter's listener, and onError shows a
 * network error toast.
 */
package app.ui.adapters

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.userinterface.views.AvatarItem
import com.afollestad.materialdialogs.MaterialDialog
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.IdeaComment
import com.welmelio.guudjob.data.network.response.DestroyIdeaCommentCallback
import com.welmelio.guudjob.userinterface.views.AvatarView
import app.logging.DateParser
import requests.DeleteRequester

class IdeaCommentViewHolder(
    itemView: View,
    private val onCommentDestroyed: IdeaCommentAdapter.CommentDestroyedListener) : RecyclerView.ViewHolder(itemView), DestroyIdeaCommentCallback {
    private val avatarView: AvatarView
    private val userNameView: TextView
    private val dateView: TextView
    private val commentView: TextView
    private val deleteButton: ImageButton

    /**
     * One requester per row holder, reused for every delete started from this row.
     */
    private val deleteRequester = DeleteRequester()

    init {

        this.avatarView = itemView.findViewById(R.id.picture)
        this.userNameView = itemView.findViewById(R.id.txtUserName)
        this.dateView = itemView.findViewById(R.id.txtDate)
        this.commentView = itemView.findViewById(R.id.txtIdeaComment)

        this.deleteButton = itemView.findViewById(R.id.btnDelete)
    }

    fun bind(comment: IdeaComment, ideaId: String) {
        val userName = comment.user.fullName
        val userPictureUrl = comment.user.mediumPictureUrl
        avatarView.item = AvatarItem(userName, userPictureUrl)

        this.userNameView.text = comment.user.fullName
        this.commentView.text = comment.comment
        this.dateView.text = DateParser.format(comment.createdAt.time, itemView.context)

        // The listener is reset on each bind because holders are recycled and must capture the
        // current comment and idea id.
        deleteButton.setOnClickListener { showDeleteDialog(comment, ideaId) }
        // GONE rather than INVISIBLE, so the button takes no space on comments written by others.
        deleteButton.visibility = if (comment.createdByUser) View.VISIBLE else View.GONE
    }

    private fun showDeleteDialog(comment: IdeaComment, ideaId: String) {
        val dialog = MaterialDialog(itemView.context)
        dialog.title(R.string.idea_comment_delete)
        dialog.message(R.string.idea_comment_delete_are_you_sure)
        // Only the positive button sends the request; cancel just closes the dialog.
        dialog.positiveButton(R.string.action_delete)
        {  deleteRequester.delete(ideaId, comment.id, this) }
        dialog.negativeButton(R.string.popup_main_cancel)
        dialog.show()
    }

    override fun onError() {
        Toast.makeText(itemView.context, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
    }

    override fun onSuccess(commentId: String) {
        onCommentDestroyed.onCommentDestroyed(commentId)
    }
}
