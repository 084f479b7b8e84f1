/*
 * Hosts a full-screen search. On creation it asks for fine location permission and, when granted,
 * reads the last known location through the fused location provider. It then hands the coordinates
 * to its SearchState presenter, or nulls on denial, cancellation, failure or no fix. The presenter
 * sets a LocationSearchAction, and applying that action calls back onLocationSearch, which adds
 * the subclass-built results fragment once and hides loading. The options menu holds a SearchView
 * that is expanded on creation; submitted text goes to that child fragment, and collapsing it
 * notifies dismissListener instead.
 */
package search2

import android.annotation.SuppressLint
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import com.google.android.gms.location.LocationServices
import com.guudjob.multioptica.R
import app.extensions.observe
import kotlinx.android.synthetic.main.fragment_full_search.*
import permissions.LocationPermissionRequest
import presentation.base.PresenterFragment
import app.usersearch2.UserSearchFragment

abstract class BaseSearchFragment<T : Any> :
    PresenterFragment(),
    LocationSearchListener,
    MenuItem.OnActionExpandListener,
    SearchView.OnQueryTextListener {

    /**
     * Created on first use, which happens only after permission is granted; context!! throws if
     * the fragment is detached by then.
     */
    private val locationClient by lazy { LocationServices.getFusedLocationProviderClient(context!!) }
    private val query by lazy { arguments?.getString("query") }
    private val searchMode by lazy {
        arguments?.getSerializable("searchMode") as UserSearchFragment.SearchMode?
                ?: UserSearchFragment.SearchMode.GLOBAL
    }
    /**
     * This cast holds because createPresenter returns a SearchState.
     */
    private val searchState by lazy { presenter as SearchState }

    private val permissionRequest by lazy {
        LocationPermissionRequest(
            permissions = listOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
            message = getString(R.string.explanation_location_permission)
        )
    }

    /**
     * Looked up by tag on each access rather than cached, so it also finds a child restored after
     * recreation; it is null until onLocationSearch adds it.
     */
    private val searchFragment
        get() = childFragmentManager.findFragmentByTag("searchFragment") as? app.search4.BaseSearchFragment<*>
    var dismissListener: DismissListener? = null
    private var searchMenuItem: MenuItem? = null
    private var searchView: SearchView? = null

    override fun createPresenter() = SearchState(query)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Without the permission the search runs without a location
        permissionRequest.result.observe(this) { status ->
            when (status) {
                LocationPermissionRequest.PermissionStatus.GRANTED -> fetchLocationAndSearch()
                LocationPermissionRequest.PermissionStatus.DENIED -> submitLocation(null, null)
                LocationPermissionRequest.PermissionStatus.CANCELLED -> submitLocation(null, null)
            }
        }

        // This runs on every onCreate, including after recreation, so the permission, location and
        // search flow starts again each time.
        permissionRequest.attach(this)
        permissionRequest.request()
    }

    /**
     * The permission is checked beforehand: this is only called from the GRANTED branch.
     */
    @SuppressLint("MissingPermission")
    private fun fetchLocationAndSearch() {
        locationClient.lastLocation
            .addOnSuccessListener { location -> onLocationReceived(location) }
            .addOnFailureListener { exception -> onLocationFailed(exception) }
    }

    /**
     * lastLocation can yield null when no fix is cached; both coordinates then become null and the
     * search goes on without them.
     */
    private fun onLocationReceived(location: Location?) {
        submitLocation(location?.latitude, location?.longitude)
    }

    private fun onLocationFailed(exception: Exception) {
        submitLocation(null, null)
    }

    /**
     * Every outcome of the location flow ends here, so searchNear runs once per permission result.
     */
    private fun submitLocation(latitude: Double?, longitude: Double?) {
        searchState.searchNear(latitude, longitude)
    }

    /**
     * Builds the child that shows results from the resolved coordinates, the argument query and
     * searchMode.
     */
    protected abstract fun createSearchFragment(
        latitude: Double?,
        longitude: Double?,
        query: String?,
        searchMode: UserSearchFragment.SearchMode
    ): app.search4.BaseSearchFragment<T>

    @StringRes
    protected abstract fun getTitleResId(): Int

    @StringRes
    protected abstract fun getSubtitleResId(): Int

    @StringRes
    protected abstract fun getHintResId(): Int

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.full_search, menu)
        // Expanded immediately so the search field is open on entry; the listener is set
        // afterwards, so this first expansion is not reported to it.
        searchMenuItem = menu.findItem(R.id.action_search)?.apply {
            expandActionView()
            setOnActionExpandListener(this@BaseSearchFragment)
        }
        searchView = (searchMenuItem?.actionView as? SearchView)?.also(::configureSearchView)
    }

    private fun configureSearchView(searchView: SearchView) {
        searchView.apply {
            queryHint = getString(getHintResId())
            this@BaseSearchFragment.query?.let { setQuery(it, false) }
            // Set second, so the presenter's query, when non-null, replaces the argument query.
            searchState.query?.let { setQuery(it, false) }
            setOnQueryTextListener(this@BaseSearchFragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHintTexts()
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        return true
    }

    /**
     * Returning false blocks the collapse; instead the host is asked to dismiss, and
     * FullSearchActivity finishes in that case.
     */
    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        dismissListener?.dismiss()
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Only the existing child runs the search, so a submit before onLocationSearch has added
        // it changes no results; returning false leaves the default submit handling to the
        // SearchView.
        searchFragment?.performSearch(query)
        searchView?.clearFocus()
        return false
    }

    /**
     * Searches run only on submit, not while typing.
     */
    override fun onQueryTextChange(newText: String) = false

    override fun onLocationSearch(
        latitude: Double?,
        longitude: Double?,
        query: String?
    ) {
        // The child is added only once; later location results leave the existing child and the
        // coordinates it was built with unchanged.
        if (searchFragment == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.fragmentContainer,
                    createSearchFragment(latitude, longitude, query, searchMode),
                    "searchFragment"
                )
                .commit()
        }
        // Runs in both cases so the loading state set by SearchState's constructor is hidden.
        searchState.clearResults()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_full_search, container, false)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the platform callback so permissionRequest can report its outcome to the
        // observer registered in onCreate.
        permissionRequest.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Needs the inflated title and subtitle views, hence it is called from onViewCreated.
     */
    private fun setHintTexts() {
        title.setText(getString(getTitleResId()))
        subtitle.setText(getString(getSubtitleResId()))
    }

    interface DismissListener {
        fun dismiss()
    }

    companion object {
        /**
         * The keys match the lazy readers of query and searchMode; a missing mode also reads back
         * as GLOBAL.
         */
        fun newArguments(
            query: String?,
            searchMode: UserSearchFragment.SearchMode = UserSearchFragment.SearchMode.GLOBAL
        ): Bundle {
            return Bundle().apply {
                putString("query", query)
                putSerializable("searchMode", searchMode)
            }
        }
    }
}
