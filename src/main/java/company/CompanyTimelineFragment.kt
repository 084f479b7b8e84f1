/*
 * Shows the company timeline as pages fetched from the timeline service and mapped to rows by
 * TimelineItemMapper. Rows accumulate in items, which belongs to the fragment and outlives its
 * view, so a rebuilt view shows them again instead of reloading. loadNextPage fetches the page in
 * nextPage when the list is scrolled to its end, and the loading flag lets only one request run.
 * Every reply clears that flag through loaded.
 */
package company

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapter
import app.adapter.ItemConsumer
import app.extensions.showToast
import app.item.Item
import app.logging.ActivityLinkOpener
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.TimelineItemEntity
import com.welmelio.guudjob.android.restV1.interfaces.ITimelineInterface

/**
 * The company timeline (restV1 timeline): ratings and recognitions of the user's company, newest
 * first, one page more each time the list is scrolled to its end.
 */
class CompanyTimelineFragment : Fragment(), ItemConsumer<Item> {

    companion object {
        fun newInstance(): CompanyTimelineFragment = CompanyTimelineFragment()
    }

    private val adapter = ItemAdapter(this)
    /**
     * Every row loaded so far, in arrival order; each page is appended.
     */
    private val items = ArrayList<Item>()
    /** The next page to load; null once the last page has arrived. */
    private var nextPage: Int? = 1
    /**
     * True while a request runs, so scroll events during it start nothing.
     */
    private var loading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_company_timeline, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.companyTimelineList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CompanyTimelineFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollVertically(1) is false once the list cannot move further down, that
                    // is, at its end.
                    if (!recyclerView.canScrollVertically(1)) loadNextPage()
                }
            })
        }
        adapter.replaceItems(items)
        // Only an empty list triggers the first load.
        if (items.isEmpty()) loadNextPage() else showItems()
    }

    private fun loadNextPage() {
        // Nothing is fetched after the last page or while a request runs.
        val page = nextPage ?: return
        if (loading) return
        loading = true
        view?.findViewById<ProgressBar>(R.id.companyTimelineProgress)?.visibility = View.VISIBLE
        RestServices.getInstance().getTimeline(page, object : ITimelineInterface {
            override fun onSuccess(timelineItems: List<TimelineItemEntity>, nextPage: Int?) {
                loaded()
                // The service's next page number replaces the current one, and null ends the
                // paging.
                this@CompanyTimelineFragment.nextPage = nextPage
                // Without a context the reply stops here, and its rows are not added.
                val labels = context?.resources?.getStringArray(R.array.home_timeline_rating_labels) ?: return
                items += TimelineItemMapper(labels).map(timelineItems)
                showItems()
            }

            override fun onNetworkFailure() = failed(R.string.popup_text_network_error)
            override fun onAuthenticationFailure() {
                loaded()
                // Opens the login screen only while the fragment is still added.
                if (isAdded) ActivityLinkOpener.openLoginScreen(this@CompanyTimelineFragment)
            }
            override fun onForbiddenFailure() = failed(R.string.error_permission_denied_to_view_resource)
            override fun onUserBanned() = failed(R.string.popup_text_generic_error)
            // A mail that needs confirming is treated as a generic error.
            override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) =
                failed(R.string.popup_text_generic_error)
            override fun onUserNoLongerExists() = failed(R.string.popup_text_user_no_longer_exists_error)
            override fun onUnknownFailure(ex: Exception?) = failed(R.string.popup_text_generic_error)
        })
    }

    private fun loaded() {
        loading = false
        view?.findViewById<ProgressBar>(R.id.companyTimelineProgress)?.visibility = View.GONE
    }

    private fun failed(message: Int) {
        loaded()
        // The progress bar is hidden even when the fragment is no longer added. The toast shows
        // only while it is.
        if (isAdded) showToast(message)
    }

    private fun showItems() {
        // Without a view, the rows wait in items until onViewCreated shows them.
        val view = view ?: return
        adapter.replaceItems(items)
        view.findViewById<TextView>(R.id.companyTimelineEmpty).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    /** The rows only show the ratings; a tap opens nothing. */
    override fun onItemClick(item: Item) = Unit
}
