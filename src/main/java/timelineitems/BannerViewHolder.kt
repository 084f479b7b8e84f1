/*
 * Shows a fixed banner row in the timeline: create inflates the banner layout, and bindItem
 * ignores every item, so the view never changes with bound data.
 */
package timelineitems

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.guudjob.multioptica.R
import app.item.Item

class BannerViewHolder(itemView: View) : TimelineItemViewHolder(itemView) {

    override fun bindItem(item: Item) {
        return
    }

    companion object {
        fun create(parent: ViewGroup): BannerViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_banner_location_timeline, parent, false)
            return BannerViewHolder(view)
        }
    }

}
