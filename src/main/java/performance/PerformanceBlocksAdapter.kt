/*
 * Shows an array of survey blocks, one PerformanceBlockHolder each, inflated from the block
 * layout.
 */
package performance

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.data.network.models.SurveyBlockAnswers

class PerformanceBlocksAdapter(private val blocks : Array<out SurveyBlockAnswers>) : RecyclerView.Adapter<PerformanceBlockHolder>() {

	/**
	 * One pool per adapter, handed to every block holder on bind so the nested answer lists share
	 * recycled rows.
	 */
	private val viewPool = RecyclerView.RecycledViewPool()

	override fun onBindViewHolder(holder : PerformanceBlockHolder, position : Int) {
		holder.bindBlock(blocks[position], viewPool)
	}

	override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : PerformanceBlockHolder {
		return LayoutInflater.from(parent.context).inflate(R.layout.item_performance_block_answers, parent, false).let {
			PerformanceBlockHolder(it)
		}
	}

	override fun getItemCount() : Int = blocks.size
}
