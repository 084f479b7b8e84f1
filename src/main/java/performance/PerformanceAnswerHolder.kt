/*
 * Common base for the answer row holders, so PerformanceAnswersAdapter binds any row with one call
 * taking the item and its position.
 */
package performance

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welmelio.guudjob.android.models.BlockQuestionResponse

abstract class PerformanceAnswerHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
	abstract fun bind(blockResult : BlockQuestionResponse, position : Int)
}
