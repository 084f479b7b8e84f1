/*
 * Binds one survey block: its title plus a nested vertical list of its answers, driven by a new
 * PerformanceAnswersAdapter.
 */
package performance

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.text.ResourceIds
import com.welmelio.guudjob.data.network.models.SurveyBlockAnswers

class PerformanceBlockHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

	fun bindBlock(blockResult: SurveyBlockAnswers, viewPool : RecyclerView.RecycledViewPool) {
		itemView.findViewById<TextView>(ResourceIds.txtBlockTitle).text = blockResult.blockTitle

		itemView.findViewById<RecyclerView>(ResourceIds.listAnswers).apply {
			// Layout manager and adapter are replaced on each bind, and the count check keeps a
			// reused holder from stacking a second divider.
			layoutManager = LinearLayoutManager(context)
			adapter = PerformanceAnswersAdapter(blockResult.answers)
			// Vertical, which matches the LinearLayoutManager default.
			if (itemDecorationCount == 0) addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
			// The pool comes from the outer adapter, so answer rows are recycled across blocks.
			setRecycledViewPool(viewPool)
		}
	}
}
