/*
 * Base screen that hosts a search child fragment below a header and a summary line, with
 * subclasses choosing the search fragment, header title and summary text. Optional coordinates
 * travel in the fragment arguments to both the child and a SearchSummaryPresenter. Query changes
 * are stored in the presenter and forwarded to the child. The child's loading and count events
 * reset or show the summary through the presenter, and tapping the summary while resumed runs
 * onBeforeSearch and then submits the stored query.
 */
package app.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.extensions.fromHtmlSpanned
import app.search4.BaseSearchFragment
import app.text.ResourceIds
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.views.SectionHeaderView
import presentation.base.PresenterFragment

abstract class SearchSummaryFragment<T : Any> : PresenterFragment(), SearchSummaryView, BaseSearchFragment.Listener {
    companion object SearchSummaryFactory {
        /**
         * Coordinates are stored only as a pair: if either is null the bundle stays empty, so a
         * latitude without a longitude is dropped.
         */
        fun newArguments(latitude: Double?, longitude: Double?): Bundle =
                Bundle().apply {
                    latitude?.let { lat ->
                        longitude?.let { lon ->
                            putDouble("latitude", lat)
                            putDouble("longitude", lon)
                        }
                    }
                }
    }

    // A missing key would read as 0.0, so only stored coordinates are used
    private val latitude by lazy { arguments?.takeIf { it.containsKey("latitude") }?.getDouble("latitude") }
    private val longitude by lazy { arguments?.takeIf { it.containsKey("longitude") }?.getDouble("longitude") }

    /**
     * The child is found by the tag it was added with, so lookups still work after the child
     * fragment manager restores it.
     */
    private fun findSearchFragment(): BaseSearchFragment<*>? =
            childFragmentManager.findFragmentByTag("searchFragment") as? BaseSearchFragment<*>

    private val summaryPresenter: SearchSummaryPresenter
        get() = presenter as SearchSummaryPresenter

    private fun addSearchFragment() {
        // Checking first avoids adding a second search fragment when the view is recreated while
        // the child still exists.
        if (findSearchFragment() == null) {
            childFragmentManager.beginTransaction()
                    .add(R.id.fragmentContainer, createSearchFragment(latitude, longitude), "searchFragment")
                    .commit()
        }
    }

    /**
     * The presenter gets the same coordinates that are handed to the child search fragment.
     */
    override fun createPresenter(): SearchSummaryPresenter =
            SearchSummaryPresenter(latitude, longitude)

    /**
     * The query is stored before searching so that a later summary tap submits the latest text;
     * the search runs only if the child is attached.
     */
    fun onQueryChanged(query: String?) {
        summaryPresenter.setQuery(query)
        findSearchFragment()?.performSearch(query)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_search_summary, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the listener from the child search fragment as this view is torn down.
        findSearchFragment()?.setListener(null)
    }

    override fun onPause() {
        super.onPause()
        (view?.findViewById<View>(ResourceIds.summaryText) as TextView).setOnClickListener(null)
    }

    /**
     * The summary click listener is set only between onResume and onPause, so taps outside that
     * window do nothing.
     */
    override fun onResume() {
        super.onResume()
        (view?.findViewById<View>(ResourceIds.summaryText) as TextView).setOnClickListener { onSummaryClicked(it) }
    }

    private fun onSummaryClicked(view: View) {
        onBeforeSearch()
        summaryPresenter.submitQuery()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child is added before the header and summary are filled; the layout must contain
        // both ids or the casts throw.
        addSearchFragment()
        (this.view?.findViewById<View>(ResourceIds.searchHeader) as SectionHeaderView).apply { headerTitle = getHeaderTitle() }
        (this.view?.findViewById<View>(ResourceIds.summaryText) as TextView).text = getSummaryText().fromHtmlSpanned()
    }

    /**
     * Hook run just before the stored query is submitted; it does nothing by default.
     */
    protected open fun onBeforeSearch() {
    }

    protected abstract fun createSearchFragment(latitude: Double?, longitude: Double?): BaseSearchFragment<T>

    /**
     * Each new search hides the summary until a count arrives; a count of zero keeps it hidden,
     * while any other count shows it.
     */
    override fun onLoadingStarted() {
        summaryPresenter.resetSummary()
    }

    override fun onCountChanged(count: Int) {
        summaryPresenter.updateSummaryVisibility(count)
    }

    override fun setSummaryVisible(visible: Boolean) {
        (view?.findViewById<View>(ResourceIds.summaryText) as TextView).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The returned text is parsed as HTML before it is shown.
     */
    protected abstract fun getSummaryText(): String

    protected abstract fun getHeaderTitle(): String
}
