/*
 * Lists the comments of one idea. Each row is bound with the idea's id, and each row holder gets
 * the listener that is told when a comment is deleted. The adapter holds a copy of the given
 * items, and replaceComments swaps the whole list and redraws all rows.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.IdeaComment

class IdeaCommentAdapter(items: ArrayList<IdeaComment>, private val ideaId: String, private val onCommentDestroyed: CommentDestroyedListener) : RecyclerView.Adapter<IdeaCommentViewHolder>() {
    
    private val comments = mutableListOf<IdeaComment>()

    init {

        for (comment in items) {
            this.comments.add(comment)
        }
    }

    override fun onBindViewHolder(viewHolder: IdeaCommentViewHolder, position: Int) {
        val comment = comments[position]
        viewHolder.bind(comment, ideaId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IdeaCommentViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_idea_comment, parent, false)
        return IdeaCommentViewHolder(v, onCommentDestroyed)
    }

    override fun getItemCount(): Int {
        return comments.size
    }

    fun replaceComments(newItems: ArrayList<IdeaComment>) {
        comments.clear()
        comments.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Receives the id of a comment after its delete request reports success.
     */
    interface CommentDestroyedListener{
        fun onCommentDestroyed(deletedCommentId: String)
    }
}
