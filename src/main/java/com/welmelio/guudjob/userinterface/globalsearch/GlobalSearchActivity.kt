/*
 * Runs a global search screen that shows its result panels only after a search configuration
 * loads, and shows an error and closes if the load fails. A location permission flow starts in
 * onCreate and writes either the last known coordinates or null into the view model. The company
 * panel and the user panel take those coordinates from the view model once, at the moment they are
 * first created. The search field in the toolbar starts expanded. Submitting a query pushes it
 * into whichever panels exist, and collapsing the field closes the activity.
 */
package com.welmelio.guudjob.userinterface.globalsearch

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.extensions.observe
import app.search2.TwitterSearchFragment
import app.usersearch2.UserSearchFragment
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.SearchConfiguration
import com.welmelio.guudjob.android.models.User
import consent.ConsentManager
import globalsearch.TwitterController
import org.jetbrains.anko.find
import org.jetbrains.anko.startActivity
import permissions.LocationPermissionRequest
import permissions.LocationPermissionRequest.PermissionStatus
import search.company.CompanySearchFragment
import search3.SearchViewModel as GlobalSearchViewModel
import resource.Failure
import resource.Loading
import resource.Resource
import resource.Success
import app.text.ResourceIds

class GlobalSearchActivity : AppCompatActivity() {
    private var searchMenuItem: MenuItem? = null
    private var searchView: SearchView? = null
    private var query: String? = null

    /**
     * Evaluated once per activity instance, so the premium state cannot change while this screen
     * is open; it also picks the search hint and decides whether the company and Twitter panels
     * appear.
     */
    private val premiumLazy by lazy {
        ConsentManager.getInstance().isPremium(this)
    }

    private val searchViewModelLazy by lazy {
        ViewModelProviders.of(this).get(GlobalSearchViewModel::class.java)
    }

    private val twitterControllerLazy by lazy {
        TwitterController(this, this)
    }

    /**
     * Asks only for fine location, and supplies the explanation text that goes with the request.
     */
    private val locationPermissionLazy by lazy {
        LocationPermissionRequest(
            listOf(Manifest.permission.ACCESS_FINE_LOCATION),
            getString(R.string.explanation_location_permission)
        )
    }

    private val locationClientLazy by lazy {
        LocationServices.getFusedLocationProviderClient(this)
    }

    private val noOpActionLazy by lazy { }

    /**
     * Falls back to GLOBAL when the extra is absent, as with an intent built by createIntent.
     */
    private val userSearchModeLazy by lazy {
        (intent.getSerializableExtra("user_search_mode") ?: UserSearchFragment.SearchMode.GLOBAL) as UserSearchFragment.SearchMode
    }

    private val actionExpandListenerLazy by lazy {
        ActionExpandListener(this)
    }

    private val searchQueryListenerLazy by lazy {
        SearchQueryListener(this)
    }

    private val searchQueryListener: SearchQueryListener
        get() = searchQueryListenerLazy

    private val actionExpandListener: ActionExpandListener
        get() = actionExpandListenerLazy

    private val userSearchMode: UserSearchFragment.SearchMode
        get() = userSearchModeLazy

    private val locationClient: FusedLocationProviderClient
        get() = locationClientLazy

    private val locationPermission: LocationPermissionRequest
        get() = locationPermissionLazy

    val twitterController: TwitterController
        get() = twitterControllerLazy

    private val searchViewModel: GlobalSearchViewModel
        get() = searchViewModelLazy

    private val companyFragment: CompanySearchFragment?
        get() = supportFragmentManager.findFragmentByTag("companySearchFragment") as? CompanySearchFragment

    private val twitterFragment: TwitterSearchFragment?
        get() = supportFragmentManager.findFragmentByTag("twitterSearchContainer") as? TwitterSearchFragment

    private val userFragment: UserSearchFragment?
        get() = supportFragmentManager.findFragmentByTag("userSearchFragment") as? UserSearchFragment

    private val isPremium: Boolean
        get() = premiumLazy

    private val searchHint: String
        get() = getString(if (isPremium) R.string.full_search_hint_premium else R.string.full_search_hint)

    /**
     * Forwards the request code and grant results so the request object can emit a status on
     * statuses.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        locationPermission.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Any Failure from the configuration load ends the screen after a long toast.
     */
    private fun showErrorAndFinish() {
        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
        this.finish()
    }

    /**
     * INVISIBLE keeps the content's layout space while the progress bar shows; showResults sets it
     * back to VISIBLE.
     */
    private fun showLoading() {
        find<NestedScrollView>(ResourceIds.searchContent).visibility = View.INVISIBLE
        find<ProgressBar>(ResourceIds.searchProgress).visibility = View.VISIBLE
    }

    private fun showResults(config: SearchConfiguration) {
        find<NestedScrollView>(ResourceIds.searchContent).visibility = View.VISIBLE
        find<ProgressBar>(ResourceIds.searchProgress).visibility = View.GONE

        if (!isPremium) {
            // Coordinates are read once, when results first show; the configuration loads only
            // once the permission flow has set a location (or none). Fragments that already exist
            // never get later updates.
            addCompanyFragment(searchViewModel.location.value)
        }
        // The user panel is added for every user, premium or not, with the same coordinates as the
        // company panel, or nulls when no location was set.
        addUserFragment(searchViewModel.location.value)

        // The Twitter panel needs both config.showTwitter and a non-premium user, because
        // addTwitterFragment also returns early for premium users.
        if (config.showTwitter) {
            addTwitterFragment()
        }
    }

    /**
     * Loading, Success and Failure map to the progress view, the result panels, and an error that
     * closes the screen; the Success data is cast to SearchConfiguration.
     */
    private fun handleSearchState(result: Resource) {
        when (result) {
            is Loading -> showLoading()
            is Success -> showResults(result.data as SearchConfiguration)
            is Failure -> showErrorAndFinish()
        }
    }

    /**
     * A null location clears the value, so the panels get null latitude and longitude rather than
     * stale coordinates.
     */
    private fun updateLocation(location: Location?) {
        searchViewModel.location.value = location?.let {
            Pair(it.latitude, it.longitude)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(find<Toolbar>(ResourceIds.toolbar))

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun addCompanyFragment(location: Pair<Double?, Double?>?) {
        // The tag check stops a restored fragment from being replaced after a configuration
        // change; the coordinates are baked into the new instance.
        if (companyFragment != null) {
            // already created
        } else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.globalSearchCompanies,
                         CompanySearchFragment.newInstance(location?.first, location?.second),
                         "companySearchFragment")
                .commit()
        }
    }

    /**
     * Called only after a GRANTED status. The last location can itself be null, so both the
     * success path and the failure path may store null.
     */
    @SuppressLint("MissingPermission")
    private fun fetchLastLocation() {
        locationClient.lastLocation
            .addOnSuccessListener { location ->
                updateLocation(location)
            }
            .addOnFailureListener { _ ->
                updateLocation(null)
            }
    }

    /**
     * Every status ends in a location update: GRANTED goes through fetchLastLocation, while DENIED
     * and CANCELLED store null at once.
     */
    private fun observePermissions() {
        locationPermission.statuses.observe(this) { status ->
            when (status) {
                PermissionStatus.GRANTED -> fetchLastLocation()
                PermissionStatus.DENIED, PermissionStatus.CANCELLED -> updateLocation(null)
            }
        }

        // The observer is registered before the request starts so that the first status emitted is
        // not missed.
        locationPermission.request(this)
    }

    /**
     * Premium users never get a Twitter panel, even when the configuration asks for one.
     */
    private fun addTwitterFragment() {
        if (isPremium) {
            return
        } else {
            if (twitterFragment != null) {
                // already created
            } else {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.globalSearchTwitter,
                             TwitterSearchFragment.FACTORY.createSearchFragment(),
                             "twitterSearchContainer")
                    .commit()
            }
        }
    }

    /**
     * The search mode from the launch extra is passed to the panel along with the coordinates.
     */
    private fun addUserFragment(location: Pair<Double?, Double?>?) {
        if (userFragment != null) {
            // already created
        } else {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.globalSearchUsers,
                             UserSearchFragment.newInstance(location?.first, location?.second, userSearchMode),
                             "userSearchFragment")
                    .commit()
        }
    }

    /**
     * The hint shows the premium or standard wording, and the listener handles only submits.
     */
    private fun setupSearchView(view: SearchView) {
        view.queryHint = searchHint
        query?.let { view.setQuery(it, false) }
        view.setOnQueryTextListener(searchQueryListener)
        // The search field is left without focus after setup.
        view.clearFocus()
    }

    /**
     * Public entry point: users flagged isAskLocation get the permission request again, and all
     * others get a null location.
     */
    fun checkLocationRequest(user: User) {
        if (user.isAskLocation) {
            locationPermission.requestPermission()
        } else {
            updateLocation(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_global_search)

        // Null results are ignored; each non-null Resource drives the loading, result or error
        // state.
        searchViewModel.configuration.observe(this) { result -> result?.let { handleSearchState(it) } }

        setupToolbar()

        observePermissions()

        // The Twitter controller loads only on a fresh start; after a configuration change the
        // saved state is relied on instead.
        if (savedInstanceState == null) {
            twitterController.load()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.global_search, menu)

        searchMenuItem = menu.findItem(R.id.action_search)
        // The search field is expanded as soon as the menu is built, so the screen opens in search
        // mode.
        searchMenuItem?.expandActionView()
        // Set after expanding, so the initial expand does not pass through this listener.
        searchMenuItem?.setOnActionExpandListener(actionExpandListener)

        searchView = searchMenuItem?.actionView as? SearchView
        searchView?.let {
            setupSearchView(it)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    private class SearchQueryListener(private val activity: GlobalSearchActivity) : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            // An empty submit is sent as null, which each panel receives as no query; panels that
            // were never added are skipped.
            activity.companyFragment?.onQueryChanged(if (query.isEmpty()) null else query)
            activity.userFragment?.onQueryChanged(if (query.isEmpty()) null else query)
            activity.twitterFragment?.query = if (query.isEmpty()) null else query
            activity.searchView?.clearFocus()
            return true
        }

        /**
         * Returning false leaves each keystroke to the default handling, so panels update only on
         * submit.
         */
        override fun onQueryTextChange(newText: String): Boolean {
            return false
        }
    }

    private class ActionExpandListener(private val activity: GlobalSearchActivity) : MenuItem.OnActionExpandListener {
        /**
         * Collapsing the search field closes the whole screen, since the screen has no other state
         * to fall back to.
         */
        override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
            activity.finish()
            return false
        }

        override fun onMenuItemActionExpand(item: MenuItem): Boolean {
            return true
        }
    }

    companion object {
        /**
         * This intent carries no search mode extra, so userSearchMode resolves to GLOBAL.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, GlobalSearchActivity::class.java)
        }

        fun start(
            activity: Activity,
            userSearchMode: UserSearchFragment.SearchMode = UserSearchFragment.SearchMode.GLOBAL
        ) {
            activity.startActivity<GlobalSearchActivity>(
                "user_search_mode" to userSearchMode
            )
        }

        fun startFromFragment(fragment: Fragment, userSearchMode: UserSearchFragment.SearchMode) {
            // Does nothing when the fragment has no activity.
            fragment.activity?.let {
                it.startActivity<GlobalSearchActivity>(
                    "user_search_mode" to userSearchMode
                )
            }
        }
    }
}
