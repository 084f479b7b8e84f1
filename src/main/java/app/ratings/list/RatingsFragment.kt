/*
 * Shows a scrollable list of ratings with pull-to-refresh and endless paging, driven by a
 * ListPresenter whose states call back into showRatings and setLoadingVisible. Subclasses supply a
 * RatingMapper that turns ratings into adapter items and builds detail intents for clicks.
 * Scrolling to the end asks the presenter for the next page. A swipe, or an activity result with
 * request code 36, resets the mapper and refreshes from page one. Listeners are attached in
 * onResume and removed in onPause, so neither fires while the fragment is paused.
 */
package app.ratings.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.adapter.ItemAdapter
import app.logging.KeyboardUtils
import app.text.ResourceIds

import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.GenericRating

import app.item.Item
import items.RatingMapper

import app.adapter.ItemConsumer

import presentation.base.PresenterFragment

/**
 * Base fragment for lists of ratings
 */
abstract class RatingsFragment : PresenterFragment(), RatingsView, ItemConsumer<Item>, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Runs createPresenter2 on the first use of ratingMapper, not when the fragment is
     * constructed.
     */
    private val presenterLazy = lazy { createPresenter2() }
    private val adapterLazy = lazy { ItemAdapter(this) }
    private val scrollListenerLazy = lazy { ScrollListener(this) }
    private val adapter by adapterLazy
    /**
     * Cast on every access; the presenter must be a ListPresenter or this throws.
     */
    private val listPresenter get() = presenter as ListPresenter
    private val scrollListener by scrollListenerLazy
    private val ratingMapper by presenterLazy

    // Views of the inflated layout, looked up on every access
    private val ratingsList get() = view?.findViewById<View>(ResourceIds.ratings_list) as RecyclerView
    private val emptyView get() = view?.findViewById<View>(ResourceIds.empty_view) as TextView
    private val loadingProgress get() = view?.findViewById<View>(ResourceIds.loading_progress) as ProgressBar
    private val swipeRefresh get() = view?.findViewById<View>(ResourceIds.swipe_refresh) as SwipeRefreshLayout

    protected abstract fun createPresenter2(): RatingMapper

    /**
     * Resets the mapper first, then refetches page one; the presenter ignores the refresh if a
     * load is already running.
     */
    private fun reload() {
        ratingMapper.reset()
        listPresenter.refresh()
    }

    override fun showRatings(ratings: List<GenericRating>) {
        // An empty list hides the recycler and shows emptyView, but leaves the adapter's earlier
        // items in place.
        val empty = ratings.isEmpty()
        if (empty) {
            ratingsList.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        } else {
            ratingsList.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
            adapter.replaceItems(ratingMapper.map(ratings))
        }
    }

    override fun onItemClick(item: Item) {
        // Nothing starts if the fragment has no context or the mapper returns no intent for the
        // item.
        context?.let { ratingMapper.createDetailIntent(it, item) }?.let { startActivity(it) }
    }

    override fun setLoadingVisible(visible: Boolean) {
        super.setLoadingVisible(visible)
        loadingProgress.visibility = if (visible) View.VISIBLE else View.GONE
        // SwipeRefreshLayout keeps spinning until told to stop, so the end of any load also ends a
        // pull-to-refresh.
        if (!visible) {
            swipeRefresh.isRefreshing = false

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 36 triggers a reload; any other result goes only to the superclass.
        when (requestCode) {
            36 -> {
                reload()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_timeline, container, false)
    }

    override fun onPause() {
        super.onPause()

        // Paired with the additions in onResume, so each resume registers the listener once and no
        // paging or refresh runs while paused.
        ratingsList.removeOnScrollListener(scrollListener)
        swipeRefresh.setOnRefreshListener(null)
    }

    override fun onResume() {
        super.onResume()

        ratingsList.addOnScrollListener(scrollListener)
        swipeRefresh.setOnRefreshListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup ui
        ratingsList.setHasFixedSize(true)
        // The ScrollListener below casts to LinearLayoutManager, so this manager type must stay.
        ratingsList.layoutManager = LinearLayoutManager(context)
        ratingsList.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        ratingsList.adapter = adapter

        swipeRefresh.setColorSchemeResources(R.color.primary)

        // Stays hidden until the first showRatings call chooses between the list and the empty
        // message.
        emptyView.visibility = View.GONE
    }

    override fun onRefresh() {
        reload()
    }

    private class ScrollListener(private val fragment: RatingsFragment) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val manager = recyclerView.layoutManager as LinearLayoutManager
            // onScrolled can fire many times at the end of the list; repeats during a load are
            // dropped by the presenter's loading check.
            if (KeyboardUtils.isScrolledToEnd(manager)) {
                fragment.listPresenter.loadNextPage()
            }
        }

    }
}
