/*
 * Binds one survey result row: name, percent-over-target text, colleagues' percentage, a progress
 * bar and a badge. Progress and max come from the percentage and target strings, then ProgressUi
 * gets the same raw strings for bar and badge.
 */
package performance

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.toFloatOrZero
import app.logging.ProgressUi
import app.text.ResourceIds
import com.welmelio.guudjob.data.network.response.BlockResult

class SurveyHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

	/**
	 * Resolved on first use from the holder's view.
	 */
	private val context by lazy {
		itemView.context
	}

	fun bind(blockResult: BlockResult) {
		itemView.findViewById<TextView>(ResourceIds.txtBlockName).text = blockResult.name
		// orEmpty turns a null percentage or target into an empty string before ProgressUi sees
		// it.
		itemView.findViewById<TextView>(ResourceIds.txtPercentage).text = ProgressUi.buildPercentText(blockResult.percentage.orEmpty(), blockResult.target.orEmpty())
		itemView.findViewById<TextView>(ResourceIds.txtColleaguesPercentage).text = "${blockResult.percentageCoworkers}%"
		// Values pass through toFloatOrZero and are truncated, so "87.6" sets progress 87.
		itemView.findViewById<ProgressBar>(ResourceIds.progressTotal).progress = blockResult.percentage.toFloatOrZero().toInt()
		itemView.findViewById<ProgressBar>(ResourceIds.progressTotal).max = blockResult.target.toFloatOrZero().toInt()
		itemView.findViewById<ProgressBar>(ResourceIds.progressTotal).apply {
			ProgressUi.updateProgressBarFromStrings(this@SurveyHolder.context, this, blockResult.percentage, blockResult.target)
		}
		itemView.findViewById<ImageView>(ResourceIds.imgColleaguesBadge).apply {
			ProgressUi.setPerformanceIconFromStrings(this, blockResult.percentage, blockResult.percentageCoworkers)
		}
	}
}
