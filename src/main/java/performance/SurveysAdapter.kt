/*
 * Shows a list of BlockResult items as survey rows, each inflated from the survey layout and bound
 * by SurveyHolder.
 */
package performance

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.data.network.response.BlockResult

class SurveysAdapter(private val items : List<BlockResult>) : RecyclerView.Adapter<SurveyHolder>() {

	override fun onBindViewHolder(holder : SurveyHolder, position : Int) {
		holder.bind(items[position])
	}

	/**
	 * Every row uses one layout, so the view type is ignored.
	 */
	override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : SurveyHolder {
		return LayoutInflater.from(parent.context).inflate(R.layout.item_performance_survey, parent, false).let {
			SurveyHolder(it)
		}
	}

	override fun getItemCount() : Int = items.size
}
