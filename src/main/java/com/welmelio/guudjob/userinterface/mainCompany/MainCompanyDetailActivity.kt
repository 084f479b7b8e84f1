/*
 * Shows the companies that belong to one main company and, when the intent asks for it, a
 * side-menu drawer. onCreate reads the main company id from the intent into a lazily created
 * MainCompanyViewModel and observes its companies resource. Each emission sets the visibility of
 * the progress bar and the list from its status, then passes any data to the CompanyAdapter. A
 * main company with exactly one company forwards once to CompanyRouterActivity, and a saved flag
 * keeps that to a single time across recreation. With the side menu on, onResume attaches the
 * drawer toggle and the fragment listener, and onPause detaches them.
 */
package com.welmelio.guudjob.userinterface.mainCompany

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.logging.ActivityLinkOpener
import app.company.MainCompanyViewModel
import app.resource.Resource
import app.resource.Status
import app.text.ResourceIds

import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.MainCompany
import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity
import com.welmelio.guudjob.userinterface.home.activity.HomeMenu
import com.welmelio.guudjob.userinterface.home.activity.menu.SideMenuFragment

import company.CompanyAdapter
import decoration.SpacingItemDecoration
import app.adapter.ItemConsumer
import org.jetbrains.anko.startActivity

class MainCompanyDetailActivity : AppCompatActivity(), ItemConsumer<Company>,
    SideMenuFragment.Listener {

    /**
     * Cached toggle, built on demand by drawerToggleInstance and dropped in onDestroy.
     */
    private var drawerToggle: ActionBarDrawerToggle? = null

    /**
     * Limits the single-company forward to once; it is saved in onSaveInstanceState and restored
     * in onCreate, so a rotation does not forward again.
     */
    private var companyRouterOpened = false

    /**
     * Looked up on every access and cast, so it only works after setupRecycler has installed a
     * CompanyAdapter.
     */
    private val companyAdapter: CompanyAdapter
        get() = findViewById<RecyclerView>(ResourceIds.main_company_detail_recycler_view).adapter as CompanyAdapter

    /**
     * Read on first use; a missing extra throws, so the screen cannot show data without an id.
     */
    private val mainCompanyId: String by lazy {
        intent.getStringExtra(EXTRA_MAIN_COMPANY_ID)
            ?: throw RuntimeException("Missing Main company id")
    }

    /**
     * Defaults to false, which is what start and createIntent give, since neither sets this extra.
     */
    private val showSideMenu: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_SHOW_SIDE_MENU, false)
    }

    /**
     * The id is assigned when this activity instance first touches the view model, including after
     * recreation.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this)[MainCompanyViewModel::class.java].apply {
            mainCompanyId = this@MainCompanyDetailActivity.mainCompanyId
        }
    }

    /**
     * Returns the cached toggle or builds and caches one for the drawer and toolbar, so onResume
     * and onPause add and remove the same listener instance.
     */
    private val drawerToggleInstance: ActionBarDrawerToggle
        get() = drawerToggle ?: ActionBarDrawerToggle(
            this,
            findViewById<DrawerLayout>(ResourceIds.main_company_detail_drawer_layout),
            findViewById<Toolbar>(ResourceIds.toolbar),
            R.string.home_drawer_open,
            R.string.home_drawer_close
        ).also { drawerToggle = it }

    /**
     * Found by tag so that a fragment the fragment manager restores after recreation is reused.
     */
    private val sideMenuFragment: SideMenuFragment?
        get() = supportFragmentManager.findFragmentByTag("sideMenuFragment") as SideMenuFragment?

    private fun showAuthenticationError() {
        findViewById<ProgressBar>(ResourceIds.main_company_detail_progress_bar).visibility = View.GONE
        findViewById<RecyclerView>(ResourceIds.main_company_detail_recycler_view).visibility = View.GONE
        // Unlike the network and generic errors, this one leaves closing the screen to
        // ActivityLinkOpener.
        ActivityLinkOpener.handleAuthenticationFailure(this)
    }

    private fun showNetworkError() {
        findViewById<ProgressBar>(ResourceIds.main_company_detail_progress_bar).visibility = View.GONE
        findViewById<RecyclerView>(ResourceIds.main_company_detail_recycler_view).visibility = View.GONE
        Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
        // Network and generic failures close the screen once the toast is shown.
        finish()
    }

    private fun showGenericError() {
        findViewById<ProgressBar>(ResourceIds.main_company_detail_progress_bar).visibility = View.GONE
        findViewById<RecyclerView>(ResourceIds.main_company_detail_recycler_view).visibility = View.GONE
        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
        finish()
    }

    private fun showContent() {
        findViewById<ProgressBar>(ResourceIds.main_company_detail_progress_bar).visibility = View.GONE
        findViewById<RecyclerView>(ResourceIds.main_company_detail_recycler_view).visibility = View.VISIBLE
    }

    private fun showLoading() {
        findViewById<ProgressBar>(ResourceIds.main_company_detail_progress_bar).visibility = View.VISIBLE
        findViewById<RecyclerView>(ResourceIds.main_company_detail_recycler_view).visibility = View.GONE
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(ResourceIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
    }

    private fun setupDrawer() {
        findViewById<DrawerLayout>(ResourceIds.main_company_detail_drawer_layout).addDrawerListener(drawerToggleInstance)
    }

    private fun setupRecycler() {
        findViewById<RecyclerView>(ResourceIds.main_company_detail_recycler_view).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@MainCompanyDetailActivity)
            addItemDecoration(SpacingItemDecoration(0))
            adapter = CompanyAdapter().apply {
                // Item clicks come back to onItemClick.
                setConsumer(this@MainCompanyDetailActivity)
            }
        }
    }

    private fun addSideMenuFragment() {
        // Skipped when the tagged fragment already exists, for example after a rotation, so the
        // container never gets a second copy.
        if (sideMenuFragment == null) {
            val sideMenu = SideMenuFragment.newInstance()
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.main_activity_side_menu_fragment_container,
                    sideMenu!!,
                    "sideMenuFragment"
                )
                .commit()
        }
    }

    private fun setSideMenuListener(listener: SideMenuFragment.Listener?) {
        // Does nothing while the fragment is absent.
        sideMenuFragment?.setListener(listener)
    }

    private fun updateNavigationIcon(matchesWithPurchaseCount: Int) {
        // For example, a count of 3 picks the notification icon, and 0 picks the plain menu icon.
        findViewById<Toolbar>(ResourceIds.toolbar).setNavigationIcon(
            if (matchesWithPurchaseCount > 0) R.drawable.ic_menu_with_notifications else R.drawable.ic_menu_white_24dp
        )
    }

    private fun observeCompany() {
        // Null emissions are ignored.
        viewModel.companies.observe(this) { resource ->
            resource?.also { handleCompanyResource(it) }
        }
    }

    private fun handleCompanyResource(resource: Resource<MainCompany>) {
        // Status sets visibility first. Any data is bound whatever the status, so a loading
        // resource that carries data fills the list while it stays hidden.
        applyLoadState(resource.status)
        resource.data?.also { showCompany(it) }
    }

    private fun showCompany(mainCompany: MainCompany) {
        supportActionBar?.title = mainCompany.name
        companyAdapter.setItems(mainCompany.companies)
        // A main company with a single company opens it directly
        if (mainCompany.companies.size == 1 && !companyRouterOpened) {
            // Set before navigating, so a later emission, such as one after returning from the
            // router, does not open the company again.
            companyRouterOpened = true
            onItemClick(mainCompany.companies.first())
        }
    }

    private fun applyLoadState(status: Status) {
        // Statuses not listed leave the views as they are.
        when (status) {
            Status.LOADING -> showLoading()
            Status.LOAD_SUCCESS -> showContent()
            Status.LOAD_FAILURE -> showGenericError()
            Status.LOAD_CONNECTION_FAILURE -> showNetworkError()
            Status.AUTHENTICATION_FAILURE -> showAuthenticationError()
            else -> Unit
        }
    }

    override fun onItemClick(item: Company) {
        // Companies without an id do nothing when clicked.
        item.id?.also {
            CompanyRouterActivity.start(this, it)
        }
    }

    override fun onMenuItemSelected(item: HomeMenu.Item, bundle: Bundle?) {
        // Any menu choice only closes the drawer here; the selected item is not otherwise handled.
        findViewById<DrawerLayout>(ResourceIds.main_company_detail_drawer_layout)?.closeDrawer(GravityCompat.START)
        drawerToggle?.syncState()
    }

    override fun onBackPressed() {
        // With the side menu on and the drawer open, back closes the drawer; otherwise it takes
        // the normal back path.
        if (showSideMenu &&
            findViewById<DrawerLayout>(ResourceIds.main_company_detail_drawer_layout)?.isDrawerOpen(GravityCompat.START) == true
        ) {
            findViewById<DrawerLayout>(ResourceIds.main_company_detail_drawer_layout).closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (showSideMenu) {
            // Keeps the toggle's icon in step with the new configuration, and only when a drawer
            // is in use.
            drawerToggleInstance.onConfigurationChanged(newConfig)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_company_detail)
        // Restores the forward guard, so a recreated activity keeps the one-time behaviour.
        companyRouterOpened = savedInstanceState?.getBoolean("companyRouterOpened", false) ?: false
        setupToolbar()
        setupRecycler()
        observeCompany()
        // The drawer and side menu are only wired when the extra asks for them.
        if (showSideMenu) {
            addSideMenuFragment()
            setupDrawer()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the reference means any later access to drawerToggleInstance builds a fresh
        // toggle.
        drawerToggle = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("companyRouterOpened", companyRouterOpened)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The up button goes through onBackPressed, so it closes an open drawer before
                // leaving.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        if (showSideMenu) {
            // Paired with onResume, so the toggle and the activity only get drawer and menu
            // callbacks while resumed.
            findViewById<DrawerLayout>(ResourceIds.main_company_detail_drawer_layout).removeDrawerListener(drawerToggleInstance)
            setSideMenuListener(null)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (showSideMenu) {
            // Syncs the toggle icon once the drawer's restored state is known.
            drawerToggleInstance.syncState()
        }
    }

    override fun onResume() {
        super.onResume()
        if (showSideMenu) {
            findViewById<DrawerLayout>(ResourceIds.main_company_detail_drawer_layout).addDrawerListener(drawerToggleInstance)
            setSideMenuListener(this)
            // The side menu is refreshed on every resume, so it picks up changes made on other
            // screens.
            sideMenuFragment?.refresh()
        }
    }

    override fun onNotificationCountChanged(matchesWithPurchaseCount: Int) {
        // The side menu reports the count, and the toolbar icon follows it.
        updateNavigationIcon(matchesWithPurchaseCount)
    }

    companion object {
        private const val EXTRA_MAIN_COMPANY_ID: String = "mainCompanyId"
        private const val EXTRA_SHOW_SIDE_MENU: String = "showSideMenu"

        /**
         * Sets only the id, so the side menu stays off; a null id here ends in the exception
         * thrown when mainCompanyId is read.
         */
        fun createIntent(context: Context, mainCompanyId: String?): Intent {
            return Intent(context, MainCompanyDetailActivity::class.java)
                .putExtra(EXTRA_MAIN_COMPANY_ID, mainCompanyId)
        }

        fun start(activity: AppCompatActivity, mainCompanyId: String) {
            activity.startActivity<MainCompanyDetailActivity>(
                EXTRA_MAIN_COMPANY_ID to mainCompanyId
            )
        }

        /**
         * Nothing starts when the fragment is not attached to an activity; showSideMenu defaults
         * to false.
         */
        fun startFromFragment(
            fragment: Fragment,
            mainCompanyId: String,
            showSideMenu: Boolean = false
        ) {
            fragment.activity?.also {
                it.startActivity<MainCompanyDetailActivity>(
                    EXTRA_MAIN_COMPANY_ID to mainCompanyId,
                    EXTRA_SHOW_SIDE_MENU to showSideMenu
                )
            }
        }
    }
}
