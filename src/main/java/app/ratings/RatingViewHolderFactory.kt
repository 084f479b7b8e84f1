/*
 * Inflates the row layout for a view type, wraps it in the matching holder and registers the
 * adapter's listener once, at creation.
 */
package app.ratings

import android.view.LayoutInflater
import android.view.ViewGroup
import com.guudjob.multioptica.R

object RatingViewHolderFactory {
  // view types match RatingItem.viewType()
  fun create(parent: ViewGroup, viewType: Int, selectionListener: SelectionListener): BaseRatingViewHolder =
    when (viewType) {
      0 -> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_profile_rating, parent, false)
        val holder = RatingViewHolder(view)
        // setListener reaches the details holder through delegation and installs the root click
        // handler there.
        holder.setListener(selectionListener)
        holder
      }
      1 -> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_open_rating, parent, false)
        val holder = OpenRatingViewHolder(view)
        holder.setListener(selectionListener)
        holder
      }
      2 -> {
        // Same layout as type 0; only the holder class differs.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_profile_rating, parent, false)
        val holder = AcknowledgementViewHolder(view)
        holder.setListener(selectionListener)
        holder
      }
      else -> throw RuntimeException("unknown type")
    }
}
