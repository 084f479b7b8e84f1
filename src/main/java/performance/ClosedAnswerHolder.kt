/*
 * Binds one closed-answer row: a one-based question number, the title, and a rating selector set
 * from the answer content read as an integer.
 */
package performance

import android.view.View
import android.widget.TextView
import app.logging.RatingMapper2
import app.text.ResourceIds
import com.welmelio.guudjob.android.models.BlockQuestionResponse
import com.welmelio.guudjob.userinterface.views.ratingselector.RateSelectorView

class ClosedAnswerHolder(itemView : View) : PerformanceAnswerHolder(itemView) {

	override fun bind(blockResult : BlockQuestionResponse, position : Int) {
		itemView.findViewById<TextView>(ResourceIds.txtQuestionNumber).text = "${position + 1}."
		itemView.findViewById<TextView>(ResourceIds.txtQuestionTitle).text = blockResult.questionTitle
		// questionContent must be non-null and an integer string such as "3", which
		// RatingMapper2.toRateItem turns into the selector's item.
		itemView.findViewById<RateSelectorView>(ResourceIds.rateSelector)
			.setRateItem(RatingMapper2.toRateItem(Integer.parseInt(blockResult.questionContent!!)))
	}
}
