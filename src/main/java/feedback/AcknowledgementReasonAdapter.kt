/*
 * Recycler adapter for acknowledgement reasons that tracks the selection and gives every item a
 * right margin derived from the screen width. A tap is handled first by the view holder, which
 * marks its own reason. onReasonSelected then clears the flag on every other selected reason,
 * redraws the whole list and forwards the choice to selectionListener.
 */
package feedback

import android.app.Activity
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.AcknowledgementReason
import com.squareup.picasso.Picasso
import feedback.AcknowledgementReasonViewHolder.OnReasonSelectedListener

class AcknowledgementReasonAdapter(private val activity: Activity, items: List<AcknowledgementReason>) :
        RecyclerView.Adapter<AcknowledgementReasonViewHolder>(), OnReasonSelectedListener {

    /**
     * Computed on first use and then reused, so every view holder gets the same margin.
     */
    private val columnCount = lazy {
        calculateColumns()
    }

    private val reasons = items.toMutableList()

    var selectionListener: OnReasonSelectedListener? = null

    override fun onReasonSelected(reason: AcknowledgementReason?) {
        reasons.forEach {
            val item = reason
            if (it != item && it.selected) {
                it.selected = false
            } else if (it == item && item?.selected == true) {
                it.selected = true
            }
        }
        notifyDataSetChanged()

        selectionListener?.onReasonSelected(reason)
    }

    fun getColumnCount() = columnCount.value

    override fun getItemCount(): Int = reasons.size

    override fun onBindViewHolder(viewHolder: AcknowledgementReasonViewHolder, position: Int) {
        with(reasons[position]) {
            viewHolder.textView.text = name
            Picasso.get()
                    .load(image)
                    .into(viewHolder.imageView)

            viewHolder.reason = this
            viewHolder.setSelected(viewHolder.reason?.selected == true)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AcknowledgementReasonViewHolder =
            AcknowledgementReasonViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_acknowledgement_reason, parent, false), this, getColumnCount())

    /**
     * The result is used as each item's right margin in pixels. Example at density 1 with a 400 px
     * screen and 5 items: itemWidth 120 and parentWidth 384, so number is 3.2. The fraction 0.2
     * gives numItems 2.5, and the margin is (384 - 300) / 2 = 42.
     */
    private fun calculateColumns(): Int {
        val itemWidth = dpToPx(120f).toInt()
        val parentWidth = getScreenWidth() - dpToPx(16f).toInt()

        // If all the items fit in a single row, no margin is added.
        if (itemCount * itemWidth < parentWidth) {
            return 0
        }

        val number = parentWidth.toFloat() / itemWidth
        val intPart = number.toInt()
        val decimalPart = number - intPart

        // A fraction between 0.25 and 0.75 gets no margin. Other fractions spread the spare width
        // so that a half item is left at the edge.
        if (decimalPart in 0.25..0.75) {
            return 0
        }

        val numItems: Float
        numItems = if (decimalPart < 0.5) {
            intPart - 1 + 0.5f
        } else {
            intPart + 0.5f
        }

        // numItems.toInt() drops the half, so the spare width is divided among the whole items
        // only.
        return (parentWidth - (itemWidth * numItems)).toInt() / numItems.toInt()
    }

    private fun dpToPx(value: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.resources.displayMetrics)

    @Suppress("DEPRECATION")
    private fun getScreenWidth(): Int {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels
    }
}
