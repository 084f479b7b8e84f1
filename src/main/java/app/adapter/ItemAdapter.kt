/*
 * Shows a list of Item objects in a RecyclerView, using each item's viewType to let
 * TimelineViewHolderFactory build a matching holder. Holders get their item on bind and the shared
 * listener when created; replaceItems swaps the whole list.
 */
package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemConsumer
import app.item.Item
import timelineitems.TimelineItemViewHolder
import timelineitems.TimelineViewHolderFactory

class ItemAdapter(val listener: ItemConsumer<Item>) : RecyclerView.Adapter<TimelineItemViewHolder>() {

    private val items = ArrayList<Item>()

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onBindViewHolder(holder: TimelineItemViewHolder, position: Int) {
        holder.item = items[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineItemViewHolder {
        val holder = TimelineViewHolderFactory.createViewHolder(parent, viewType)

        // The listener is set once per holder at creation rather than on each bind, so recycled
        // holders keep the same listener.
        holder.listener = listener
        return holder
    }


    override fun getItemCount(): Int = items.size

    fun replaceItems(newItems: List<Item>) {
        items.clear()
        // The elements are copied into the adapter's own list, so later changes to newItems are
        // not shown until replaceItems runs again.
        items.addAll(newItems)

        notifyDataSetChanged()
    }

}
