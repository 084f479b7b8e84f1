/*
 * Hosts the home fragment and the side menu in a drawer, both found again by their fragment tags
 * so they survive recreation. The first creation adds the side menu synchronously, shows home from
 * the starting intent, sends the device locale and OS, and starts the user-kind screen. A later
 * intent carrying a view name or a communication bundle rebuilds home. The side menu reports taps
 * and unseen counts through its listener, registered only between onStart and onStop, and the
 * activity turns taps into calls on HomeFragment and counts into the toolbar's navigation icon.
 */
package com.welmelio.guudjob.userinterface.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.home.HomeFragment
import callbacks.ErrorCallback
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.android.restV1.multipart.EditUserInfoMultipartFactory
import com.welmelio.guudjob.userinterface.home.activity.menu.SideMenuFragment
import com.welmelio.guudjob.userinterface.userkind.UserKindActivity
import terms.TermsDialog
import java.util.Locale

/**
 * The main screen: HomeFragment with the side menu as a drawer. EXTRA_GO_TO_SPECIFIC_VIEW names the
 * home view to show instead of the configured one; EXTRA_COMMUNICATION_BUNDLE opens the
 * communication timeline with those arguments (ARG_DEFAULT_ROOM_ID).
 */
class HomeActivity : AppCompatActivity(), SideMenuFragment.Listener {

    companion object {
        const val EXTRA_GO_TO_SPECIFIC_VIEW = "EXTRA_GO_TO_SPECIFIC_VIEW"
        const val EXTRA_COMMUNICATION_BUNDLE = "EXTRA_COMMUNICATION_BUNDLE"

        fun createIntent(context: Context): Intent = Intent(context, HomeActivity::class.java)
    }

    /**
     * Looked up on every access rather than cached, so it is usable only after setContentView.
     */
    private val drawerLayout get() = findViewById<DrawerLayout>(R.id.homeDrawerLayout)
    /**
     * Set in onCreate; onPostCreate and the menu callbacks rely on it being initialised by then.
     */
    private lateinit var drawerToggle: ActionBarDrawerToggle

    /**
     * Null until the first showHome transaction has run, because commit executes later.
     */
    private val homeFragment: HomeFragment?
        get() = supportFragmentManager.findFragmentByTag("home") as HomeFragment?

    private val sideMenuFragment: SideMenuFragment?
        get() = supportFragmentManager.findFragmentByTag("sideMenuFragment") as SideMenuFragment?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The toggle ties the toolbar's button to the drawer; registering it as a drawer listener
        // keeps its icon in step with the drawer's slides.
        drawerToggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.home_drawer_open, R.string.home_drawer_close)
        drawerLayout.addDrawerListener(drawerToggle)
        // Only on a fresh start: after recreation the fragment manager restores both fragments,
        // and replacing them would drop their state; the one-time server call and screens also run
        // once this way.
        if (savedInstanceState == null) {
            // commitNow makes the side menu findable by its tag before onStart sets its listener.
            supportFragmentManager.beginTransaction()
                .replace(R.id.homeSideMenuFragmentContainer, SideMenuFragment.newInstance()!!, "sideMenuFragment")
                .commitNow()
            showHome(intent)
            sendLocaleAndOs()
            // A user with no kind yet (a new registration) chooses one; the screen closes by itself for the others.
            UserKindActivity.start(this)
        }
        // Called on every creation, recreations included.
        TermsDialog(this).showTermsIfNeeded()
    }

    /** The server keeps the device's language, country and OS for the signed-in user; a failure is left unshown. */
    private fun sendLocaleAndOs() {
        val multipart = EditUserInfoMultipartFactory.createForUpdateLocaleAndOs(
            Locale.getDefault(), resources.getInteger(R.integer.android_backend_code))
        RestServices.getInstance().updateUser(multipart, object : ErrorCallback(null), ISuccessInterface {
            override fun onSuccess() {}
        })
    }

    /** Opened again (bottom navigation, notifications): a view or room in the intent is shown. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent current, so later reads see the new extras.
        setIntent(intent)
        // An intent with neither extra leaves the current home fragment as it is.
        if (intent.hasExtra(EXTRA_GO_TO_SPECIFIC_VIEW) || intent.hasExtra(EXTRA_COMMUNICATION_BUNDLE)) {
            showHome(intent)
        }
    }

    /**
     * Replaces home with a new fragment built from the intent's extras; a missing extra is passed
     * as null.
     */
    private fun showHome(intent: Intent) {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.homeFragmentContainer,
                HomeFragment.newInstance(
                    intent.getStringExtra(EXTRA_GO_TO_SPECIFIC_VIEW),
                    intent.getBundleExtra(EXTRA_COMMUNICATION_BUNDLE)
                ),
                "home"
            )
            .commit()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The toggle's indicator is synced after restoration, when the drawer's open state is
        // known.
        drawerToggle.syncState()
    }

    override fun onStart() {
        super.onStart()
        // The listener is set only while started, so menu callbacks never reach a stopped
        // activity; without a side menu fragment nothing is set.
        sideMenuFragment?.setListener(this)
    }

    override fun onStop() {
        super.onStop()
        sideMenuFragment?.setListener(null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)

    override fun onMenuItemSelected(item: HomeMenu.Item, bundle: Bundle?) {
        drawerLayout.closeDrawer(GravityCompat.START)
        // Without a home fragment the tap only closes the drawer.
        val home = homeFragment ?: return
        when (item) {
            HomeMenu.Item.DASHBOARD -> home.reloadHomeView()
            HomeMenu.Item.COMMUNICATION -> home.openCommunicationTab()
            // Both review entries open the same performance tab.
            HomeMenu.Item.REVIEW, HomeMenu.Item.PERFORMANCE_EVALUATION -> home.openPerformanceTab()
            HomeMenu.Item.ONBOARDING -> home.openOnboardingTab(bundle)
            HomeMenu.Item.LEARNING -> home.openKeepLearningTab(bundle)
            HomeMenu.Item.SURVEY -> home.openSurveysTab(bundle)
            HomeMenu.Item.RECOGNITION -> home.openRecognitionsTab(bundle)
            HomeMenu.Item.SUGGESTION -> home.openSuggestionTab(bundle)
            HomeMenu.Item.MAIN_COMPANY -> home.openMainCompany()
        }
    }

    override fun onNotificationCountChanged(matchesWithPurchaseCount: Int) {
        // Disabling the toggle's indicator hands the navigation icon to the toolbar, so the click
        // listener below must open the drawer itself. Example: a count of 3 shows the icon with
        // notifications, a count of 0 the plain menu icon.
        drawerToggle.isDrawerIndicatorEnabled = false
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(
            if (matchesWithPurchaseCount > 0) R.drawable.ic_menu_with_notifications else R.drawable.ic_menu_white_24dp
        )
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { drawerLayout.openDrawer(GravityCompat.START) }
    }

    override fun onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }
}
