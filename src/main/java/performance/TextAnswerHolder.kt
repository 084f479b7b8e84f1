/*
 * Binds one text answer row: one-based number, title, and the answer content shown as written.
 */
package performance

import android.view.View
import android.widget.TextView
import app.text.ResourceIds
import com.welmelio.guudjob.android.models.BlockQuestionResponse

class TextAnswerHolder(itemView : View) : PerformanceAnswerHolder(itemView) {

	override fun bind(blockResult : BlockQuestionResponse, position : Int) {
		// Position is zero-based, so the first row reads "1.".
		itemView.findViewById<TextView>(ResourceIds.txtQuestionNumber).text = "${position + 1}."
		itemView.findViewById<TextView>(ResourceIds.txtQuestionTitle).text = blockResult.questionTitle
		itemView.findViewById<TextView>(ResourceIds.txtQuestionContent).text = blockResult.questionContent
	}
}
