/*
 * The adapter keeps its own mutable copy of the responses and looks up each row's views at bind
 * time. setItems replaces the whole list with a full refresh. Button taps go to
 * PerformanceSurveyListener with the bound response, and the sent flag decides whether the edit
 * button can appear at all.
 */
package feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.data.network.response.PerformanceSurveyItemResponse
import java.text.DateFormat

/**
 * Performance survey responses, one row each: whose, which survey, when. Sent responses that may
 * be edited or continued show an edit button; a response with a preview link shows a view button.
 */
class PerformanceSurveyResponsesAdapter(
    items: ArrayList<PerformanceSurveyItemResponse>,
    private val listener: PerformanceSurveyListener,
    private val sent: Boolean
) : RecyclerView.Adapter<PerformanceSurveyResponsesAdapter.Holder>() {

    /**
     * This is a copy, so later changes to the constructor's ArrayList do not show until setItems
     * is called.
     */
    private val responses = items.toMutableList()

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_performance_survey_response, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val response = responses[position]
        with(holder.itemView) {
            // A null profile or user gives an empty name instead of failing.
            findViewById<TextView>(R.id.txtProfileName).text = response.profile?.user?.fullName.orEmpty()
            findViewById<TextView>(R.id.txtSurveyName).text = response.surveyName
            findViewById<TextView>(R.id.txtSurveyDate).text =
                DateFormat.getDateInstance(DateFormat.MEDIUM).format(response.dateOfResponse)
            findViewById<Button>(R.id.btnEdit).apply {
                // Example: sent=false hides edit even when canEdit is true. sent=true with either
                // canEdit or canContinue shows it.
                visibility = if (sent && (response.canEdit || response.canContinue)) View.VISIBLE else View.GONE
                // The listener is set even while the button is hidden; a GONE button receives no
                // taps.
                setOnClickListener { listener.onSurveyItemEdited(response) }
            }
            findViewById<Button>(R.id.btnView).apply {
                // Only a null link hides the view button; any non-null link shows it.
                visibility = if (response.linkEmailPreview != null) View.VISIBLE else View.GONE
                setOnClickListener { listener.onSurveyItemViewed(response) }
            }
        }
    }

    override fun getItemCount() = responses.size

    /** Replaces all rows. */
    fun setItems(items: List<PerformanceSurveyItemResponse>) {
        // Clearing first makes this a replacement, not an append.
        responses.clear()
        responses.addAll(items)
        notifyDataSetChanged()
    }
}
