/*
 * Base holder for question rows; the adapter calls bind with each row's question on every rebind.
 */
package app.questions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.android.models.BlockQuestion

abstract class BlockQuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(question: BlockQuestion)
}
