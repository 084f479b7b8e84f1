/*
 * Hosts a search screen whose results come from a SearchPresenter and are shown in a RecyclerView.
 * The argument bundle built by createArgs feeds the presenter. onViewCreated sets up the list and
 * texts, then updateVisibility either shows a prompt or starts a reload when a filter is active.
 * Presenter states call setLoadingVisible and onResultsLoaded, which switch between the results
 * and empty layouts and report counts to the Listener. onResume and onPause attach and detach this
 * fragment as the adapter's item consumer and as the submit click handler.
 */
package app.search4

import app.adapter.BaseItemAdapter
import app.adapter.ItemConsumer
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.extensions.fromHtmlSpanned
import app.search3.SearchRequestFactory
import com.guudjob.multioptica.R
import presentation.base.PresenterFragment

/**
 * Subclasses supply the texts, the request factory, the adapter, the filter check and the submit
 * action.
 */
abstract class BaseSearchFragment<T : Any> : PresenterFragment(), SearchView2<T>,
    ItemConsumer<T> {

    /**
     * Receives the result count after each display and a signal each time loading starts.
     */
    interface Listener {
        fun onCountChanged(count: Int)

        fun onLoadingStarted()
    }

    /**
     * Looked up from the view on every access, so it is usable only once onViewCreated has
     * installed the adapter from createAdapter(), which is what the cast relies on.
     */
    private val recyclerAdapter: BaseItemAdapter<T>
        get() = requireView().findViewById<RecyclerView>(R.id.fragSearchRecyclerView).adapter as BaseItemAdapter<T>

    /**
     * The cast holds because createPresenter returns a SearchPresenter.
     */
    private val presenter3: SearchPresenter<*>
        get() = presenter as SearchPresenter<*>

    /**
     * Read lazily on first access; arguments!! throws if the fragment was given no bundle.
     */
    protected val limited by lazy { arguments!!.getBoolean("limited") }
    private val initialQuery by lazy { arguments!!.getString("initialQuery") }
    /**
     * The safe cast yields null when createArgs stored no coordinates.
     */
    private val latitude: Double? by lazy { arguments!!["latitude"] as? Double }
    private val longitude: Double? by lazy { arguments!!["longitude"] as? Double }

    private var listener: Listener? = null

    protected abstract val hint: String

    protected abstract val title: String

    protected abstract val subtitle: String

    protected abstract fun createRepository(): SearchRequestFactory<T>

    protected abstract fun createAdapter(): BaseItemAdapter<T>

    protected abstract fun isFilterActive(): Boolean

    protected abstract fun onSearchRequested()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    override fun onPause() {
        super.onPause()
        // While paused, item taps and the submit button do nothing until onResume attaches them
        // again.
        recyclerAdapter.setItemConsumer(null)
        requireView().findViewById<TextView>(R.id.fragSearchSubmit).setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        recyclerAdapter.setItemConsumer(this)
        requireView().findViewById<TextView>(R.id.fragSearchSubmit)
            .setOnClickListener { onSearchRequested() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.fragSearchRecyclerView).layoutManager =
            LinearLayoutManager(context)
        // The adapter must be in place before updateVisibility can reload and before
        // recyclerAdapter is read.
        requireView().findViewById<RecyclerView>(R.id.fragSearchRecyclerView).adapter = createAdapter()
        requireView().findViewById<RecyclerView>(R.id.fragSearchRecyclerView).setHasFixedSize(true)
        requireView().findViewById<TextView>(R.id.fragSearchSubtitle).text = subtitle
        requireView().findViewById<TextView>(R.id.fragSearchHint).text = hint.fromHtmlSpanned()
        requireView().findViewById<TextView>(R.id.fragSearchSubmit).text = title
        // Runs last so that any reload starts only after all views are configured.
        updateVisibility()
    }

    override fun setLoadingVisible(visible: Boolean) {
        super.setLoadingVisible(visible)
        // While loading, both the results and empty layouts are hidden; when loading ends, the
        // results layout is shown and displayResults then chooses between results and empty.
        if (visible) {
            listener?.onLoadingStarted()
            requireView().findViewById<LinearLayout>(R.id.fragSearchResultsLayout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.fragSearchEmptyResults).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.fragSearchResultsLayout).visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads for any returning activity result, whatever the request or result code;
        // fetchIfNeeded skips it if a load is already running.
        presenter3.reload()
    }

    protected override fun createPresenter(): SearchPresenter<T> {
        return SearchPresenter(createRepository(), latitude, longitude, limited, initialQuery)
    }

    override fun showNetworkError() {
        super.showNetworkError()
        // Errors are sent through an empty list, so the empty layout shows and the listener gets a
        // count of 0.
        onResultsLoaded(emptyList())
    }

    override fun showGenericError() {
        super.showGenericError()
        onResultsLoaded(emptyList())
    }

    override fun showPermissionDenied() {
        super.showPermissionDenied()
        onResultsLoaded(emptyList())
    }

    override fun onResultsLoaded(results: List<T>?) {
        // A null list is ignored and the views stay as they were.
        if (results != null) {
            displayResults(results)
        }
    }

    private fun updateVisibility() {
        if (isFilterActive()) {
            requireView().findViewById<LinearLayout>(R.id.fragSearchPromptLayout).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.fragSearchRecyclerView).visibility = View.VISIBLE
            presenter3.reload()
        } else {
            requireView().findViewById<LinearLayout>(R.id.fragSearchPromptLayout).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.fragSearchRecyclerView).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.fragSearchEmptyResults).visibility = View.GONE
        }
    }

    private fun displayResults(results: List<T>) {
        // For example, 3 results send count 3, hide the empty layout and hand the items to the
        // adapter; 0 results show the empty layout and leave the adapter's items unchanged.
        listener?.onCountChanged(results.size)
        if (results.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.fragSearchEmptyResults).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.fragSearchResultsLayout).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.fragSearchEmptyResults).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.fragSearchResultsLayout).visibility = View.VISIBLE
            recyclerAdapter.setItems(results)
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun performSearch(query: String?) {
        // The query is always stored, but a fetch starts only while a filter is active.
        presenter3.updateQuery(query, isFilterActive())
    }

    companion object {
        fun createArgs(
            latitude: Double?,
            longitude: Double?,
            initialQuery: String?,
            limited: Boolean
        ): Bundle {
            val args = Bundle()
            // Coordinates are stored only as a pair; if either is null, neither is stored and both
            // lazy fields read null.
            if (null != latitude && null != longitude) {
                args.putDouble("latitude", latitude)
                args.putDouble("longitude", longitude)
            }
            args.putBoolean("limited", limited)
            args.putString("initialQuery", initialQuery)
            return args
        }
    }
}
