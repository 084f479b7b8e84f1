/*
 * Base for timeline row holders: setting item triggers the subclass's bindItem, and a click
 * listener installed on the root view at construction forwards the current item to listener.
 */
package timelineitems

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import app.item.Item
import app.adapter.ItemConsumer

open abstract class TimelineItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up eagerly in the constructor, so every layout inflated for a subclass needs a view
     * with this id.
     */
    private val root: View = itemView.findViewById(R.id.root)

    // Setting an item binds it to the views right away
    var item: Item? = null
        set(newItem) {
            field = newItem
            if (newItem == null) {
                return
            }

            bindItem(newItem)
        }
    var listener: ItemConsumer<Item>? = null

    init {
        root.setOnClickListener({ onRootClick(this@TimelineItemViewHolder, it) })
    }

    private fun onRootClick(holder:TimelineItemViewHolder, it: View) {
        // Clicks are dropped while either item or listener is null.
        holder.item?.let {
            holder.listener?.accept(it)
        }
    }

    abstract fun bindItem(item: Item)

}
