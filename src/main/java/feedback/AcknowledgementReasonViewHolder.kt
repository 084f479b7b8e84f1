/*
 * View holder for a single acknowledgement reason cell. It applies the adapter's right margin,
 * shows or hides the selection marker, and copies that state into the bound reason. On click it
 * marks itself selected before notifying the listener; in the adapter, that listener then
 * deselects the others and redraws.
 */
package feedback

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.AcknowledgementReason

class AcknowledgementReasonViewHolder(view: View, var itemSelectedListener: OnReasonSelectedListener, rightMargin: Int) : RecyclerView.ViewHolder(view) {

    var reason: AcknowledgementReason? = null

    val textView: TextView = view.findViewById(R.id.txtReason)
    private val selectedView = view.findViewById<View>(R.id.reasonSelectedView)
    val imageView: ImageView = view.findViewById(R.id.imgReason)

    /**
     * Assumes the inflated item has margin layout params; the cast throws otherwise.
     */
    init {
        (view.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, rightMargin, 0)

        view.setOnClickListener {
            setSelected(true)
            itemSelectedListener.onReasonSelected(reason)
        }
    }

    fun setSelected(selected: Boolean) {
        if (selected) {
            selectedView.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the marker's space, so the cell's layout does not shift when
            // toggled.
            selectedView.visibility = View.INVISIBLE
        }

        // Writes straight to the shared reason object, so the adapter's list sees the change.
        reason?.selected = selected
    }

    interface OnReasonSelectedListener {

        fun onReasonSelected(reason: AcknowledgementReason?)
    }
}
