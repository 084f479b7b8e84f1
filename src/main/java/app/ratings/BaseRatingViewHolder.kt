/*
 * Common base so that RatingAdapter can bind any kind of row through bind(item).
 */
package app.ratings

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRatingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
  abstract fun bind(item: RatingItem)
}
