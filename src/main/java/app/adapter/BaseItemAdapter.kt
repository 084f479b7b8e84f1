/*
 * Keeps its own copy of the items, so later changes to a list passed to setItems do not reach the
 * adapter until setItems is called again. Every replacement redraws all rows.
 */
package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter over a replaceable list of items. Subclasses create the row holders; a BaseViewHolder
 * is bound to its item, and a tap on a row hands the item to the consumer, if one is set.
 */
abstract class BaseItemAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val itemList = ArrayList<T>()

    private var consumer: ItemConsumer<T>? = null

    val items: List<T>
        get() = itemList

    abstract fun createHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    fun setItems(items: List<T>) {
        itemList.clear()
        itemList.addAll(items)
        notifyDataSetChanged()
    }

    fun setConsumer(consumer: ItemConsumer<T>?) {
        this.consumer = consumer
    }

    /**
     * Another name for setConsumer.
     */
    fun setItemConsumer(consumer: ItemConsumer<T>?) = setConsumer(consumer)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createHolder(parent, viewType)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        (holder as? BaseViewHolder<T>)?.bind(item)
        // consumer is read at tap time, so a consumer set after binding still receives taps, and
        // with none set a tap does nothing.
        holder.itemView.setOnClickListener { consumer?.onItemClick(item) }
    }

    override fun getItemCount(): Int = itemList.size
}
