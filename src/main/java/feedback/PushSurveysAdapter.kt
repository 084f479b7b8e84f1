/*
 * The adapter holds a private mutable copy of the surveys and binds each row's name and start
 * date. It forwards row taps to PushSurveyListener. setItems swaps the whole list and redraws
 * every row.
 */
package feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.PushSurvey
import java.text.DateFormat

/** The available push surveys, one row each; a tap opens the survey. */
class PushSurveysAdapter(items: ArrayList<PushSurvey>, private val listener: PushSurveyListener)
    : RecyclerView.Adapter<PushSurveysAdapter.Holder>() {

    /**
     * This is a copy, so the caller's ArrayList can change without affecting the rows.
     */
    private val surveys = items.toMutableList()

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_push_survey, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val survey = surveys[position]
        holder.itemView.findViewById<TextView>(R.id.txtSurveyName).text = survey.name
        holder.itemView.findViewById<TextView>(R.id.txtSurveyDate).text =
            DateFormat.getDateInstance(DateFormat.MEDIUM).format(survey.startDate)
        // Each bind sets a new listener holding that row's survey, so a recycled row opens the
        // survey it currently shows.
        holder.itemView.setOnClickListener { listener.openSurvey(survey) }
    }

    override fun getItemCount() = surveys.size

    /** Replaces all rows. */
    fun setItems(items: List<PushSurvey>) {
        surveys.clear()
        surveys.addAll(items)
        notifyDataSetChanged()
    }
}
