/*
 * Feeds paged ProfileItem rows into a RecyclerView and, when enabled, adds one search button cell
 * at the end once the data source reports no more pages. setPagingState is the only way the button
 * appears or disappears. It updates the state that getItemCount and getItemViewType read, then
 * notifies the RecyclerView of the single inserted or removed cell. Profile rows span one grid
 * column and the button spans two.
 */
package company.profiles

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Company

internal class ProfileSearchAdapter(
        private val company: Company,
        private val showSearchButton: Boolean,
        private val sendTapEvent: () -> Unit
): PagedListAdapter<ProfileItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Starts as MORE_PAGES, so the button stays hidden until NO_MORE_PAGES is pushed in.
     */
    private var pagingState = PagingState.MORE_PAGES

    private val shouldShowSearchButton: Boolean
        get() = showSearchButton && pagingState == PagingState.NO_MORE_PAGES

    fun getSpanSize(position: Int): Int = when (getItemViewType(position)) {
        1 -> 1
        2 -> 2
        else -> throw IllegalArgumentException("unknown view type: ${getItemViewType(position)}")
    }

    /**
     * super.getItemCount() counts only paged profiles, so 10 profiles plus a visible button gives
     * 11.
     */
    override fun getItemCount(): Int = super.getItemCount() + when (shouldShowSearchButton) {
        true -> 1
        false -> 0
    }

    // 1: profile row, 2: trailing search button
    override fun getItemViewType(position: Int) = when {
        // With 10 profiles and the button shown, itemCount is 11, so only position 10 is the
        // button.
        shouldShowSearchButton && position == itemCount - 1 -> 2
        else -> 1
    }

    fun setPagingState(newState: PagingState) {
        val oldState = pagingState
        pagingState = newState

        // The state is still stored, but without the button no cell ever changes, so nothing is
        // notified.
        if (!showSearchButton) {
            return
        }

        when {
            // super.getItemCount() is the index just after the last profile, where the button
            // sits, and notifying there keeps the RecyclerView's count in step with getItemCount.
            // A call with an unchanged state matches neither case.
            oldState == PagingState.MORE_PAGES && newState == PagingState.NO_MORE_PAGES -> notifyItemInserted(super.getItemCount())
            oldState == PagingState.NO_MORE_PAGES && newState == PagingState.MORE_PAGES -> notifyItemRemoved(super.getItemCount())
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Button holders need no binding, and getItem returns null for a placeholder not yet
        // loaded, which leaves that row as it was.
        val profileHolder = holder as? ProfileViewHolder ?: return
        val item = getItem(position) ?: return
        profileHolder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        1 -> ProfileViewHolder(LayoutInflater.from(parent.context).inflate(
            R.layout.item_profile_search, parent, false))
        2 -> RatingViewHolder(
                company,
                LayoutInflater.from(parent.context).inflate(R.layout.item_profile_search_button, parent, false),
                sendTapEvent)
        else -> throw IllegalArgumentException("unknown view type: $viewType")
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Only the button animates, and only while it is on screen, so the pulse stops whenever
        // the button leaves.
        val ratingHolder = holder as? RatingViewHolder ?: return
        ratingHolder.startPulse()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val ratingHolder = holder as? RatingViewHolder ?: return
        ratingHolder.stopPulse()
    }

    private companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ProfileItem>() {
            override fun areItemsTheSame(oldItem: ProfileItem, newItem: ProfileItem) = oldItem.id == newItem.id
            // Contents are compared by equality, so a profile whose other fields change is rebound.
            override fun areContentsTheSame(oldItem: ProfileItem, newItem: ProfileItem) = oldItem == newItem
        }
    }
}
