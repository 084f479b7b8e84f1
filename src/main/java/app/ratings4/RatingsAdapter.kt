/*
 * Feeds paged OpenRatingItems into RatingViewHolders. PagedListAdapter diffs each new list against
 * the old one by item id.
 */
package app.ratings4

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.guudjob.multioptica.R

class RatingsAdapter: PagedListAdapter<OpenRatingItem, RatingViewHolder>(
    diffCallback) {

    private companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<OpenRatingItem>() {
            override fun areItemsTheSame(oldItem: OpenRatingItem, newItem: OpenRatingItem): Boolean {
                return oldItem.id == newItem.id
            }

            // Also compares only ids, so an item whose comment or value changed under the same id
            // counts as unchanged and is not rebound.
            override fun areContentsTheSame(oldItem: OpenRatingItem, newItem: OpenRatingItem): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }

    override fun onBindViewHolder(holder: RatingViewHolder, position: Int) {
        // getItem gives null for a position that is not loaded yet; the holder is then left as it
        // was.
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_company_open_rating, parent, false)

        return RatingViewHolder(view)
    }
}
