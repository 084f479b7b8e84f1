/*
 * Lists the answers of one survey block with a row layout chosen per question type.
 * getItemViewType returns a layout id, onCreateViewHolder inflates that id and maps it to a
 * holder, and onBindViewHolder passes the position so holders can number rows.
 */
package performance

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.BlockQuestionResponse
import com.welmelio.guudjob.android.models.BlockQuestionType

class PerformanceAnswersAdapter(private val items : List<BlockQuestionResponse>) :
	RecyclerView.Adapter<PerformanceAnswerHolder>() {

	override fun onBindViewHolder(holder : PerformanceAnswerHolder, position : Int) {
		holder.bind(items[position], position)
	}

	override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : PerformanceAnswerHolder {
		// The view type is inflated as a layout resource, so any type returned below must be a
		// real layout and also get a branch in this when.
		val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)

		return when (viewType) {
			R.layout.item_performance_answer_closed -> ClosedAnswerHolder(view)
			R.layout.item_performance_answer_text -> TextAnswerHolder(view)
			else -> throw RuntimeException("Unexpected view type")
		}
	}

	override fun getItemCount() : Int = items.size

	// The layout id doubles as the view type
	override fun getItemViewType(position : Int) : Int {
		return items[position].questionType?.let {
			when (it) {
				// Open and custom closed answers show as text; closed and closed-with-value
				// answers use the rating selector.
				BlockQuestionType.TYPE_OPEN -> R.layout.item_performance_answer_text
				BlockQuestionType.TYPE_CLOSED -> R.layout.item_performance_answer_closed
				BlockQuestionType.TYPE_CLOSED_CUSTOM -> R.layout.item_performance_answer_text
				BlockQuestionType.TYPE_CLOSED_WITH_VALUE -> R.layout.item_performance_answer_closed
			}
		} ?: super.getItemViewType(position)
	}
}
