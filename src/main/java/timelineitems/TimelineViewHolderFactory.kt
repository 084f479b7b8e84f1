/*
 * Maps a view type number to the matching holder factory, so each timeline item type gets its own
 * row layout.
 */
package timelineitems

import android.view.ViewGroup

object TimelineViewHolderFactory {

    // View types: 0 regular rating, 1 open rating, 2 acknowledgement, 3 banner
    fun createViewHolder(parent: ViewGroup, viewType: Int): TimelineItemViewHolder {
        return when(viewType) {
            0 -> RegularRatingViewHolder.create(parent)
            1 -> OpenRatingViewHolder.create(parent)
            2 -> AcknowledgementViewHolder.create(parent)
            3 -> BannerViewHolder.create(parent)
            else -> throw Exception("unknown view type for timeline item: $viewType")
        };
    }

}
