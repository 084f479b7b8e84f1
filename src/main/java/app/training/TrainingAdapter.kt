/*
 * Adapter that shows Training items through TrainingViewHolder, with one click callback shared by
 * every row.
 */
package app.training

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Training

class TrainingAdapter(
    items: ArrayList<Training>
) : RecyclerView.Adapter<TrainingViewHolder>() {

    /**
     * Must be set through setOnItemClickListener before any row binds, because reading a lateinit
     * field before it is assigned throws.
     */
    private lateinit var onItemClickListener: (Training) -> Unit

    private val items: MutableList<Training> = ArrayList()

    /**
     * Copies the constructor's items into its own list, so later changes to the passed list do not
     * reach the adapter.
     */
    init {
        for (item in items) {
            this.items.add(item)
        }
    }

    override fun onBindViewHolder(holder: TrainingViewHolder, position: Int) {
        val training = items[position]
        holder.bind(training, onItemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrainingViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_training, parent, false)

        return TrainingViewHolder(itemView)
    }

    fun setOnItemClickListener(listener: (Training) -> Unit) {
        this.onItemClickListener = listener
    }

    fun setItems(newItems: ArrayList<Training>) {
        items.clear()
        items.addAll(newItems)
        // Redraws every row, since the whole list is replaced.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
