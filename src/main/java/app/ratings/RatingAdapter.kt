/*
 * Shows RatingItem rows, picking each row's holder by the item's viewType and sharing one
 * SelectionListener among all holders.
 */
package app.ratings

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class RatingAdapter(private val selectionListener: SelectionListener) : RecyclerView.Adapter<BaseRatingViewHolder>() {

  private var items: List<RatingItem> = emptyList()

  override fun onBindViewHolder(viewHolder: BaseRatingViewHolder, index: Int) {
    val item = items[index]
    viewHolder.bind(item)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRatingViewHolder =
    RatingViewHolderFactory.create(parent, viewType, selectionListener)

  fun setItems(value: List<RatingItem>) {
    // Replaces the whole list; every visible row is rebound, with no per-item diff.
    items = value
    notifyDataSetChanged()
  }

  override fun getItemCount() = items.size

  /**
   * The value returned here is what onCreateViewHolder receives as viewType, for example 2 for an
   * AcknowledgementItem.
   */
  override fun getItemViewType(position: Int): Int = items[position].viewType()
}
