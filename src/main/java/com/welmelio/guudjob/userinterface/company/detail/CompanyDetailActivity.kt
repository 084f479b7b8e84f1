/*
 * Shows the details of one company, identified by the companyId extra, and reacts to three streams
 * from a CompanyViewModel. Company updates fill the header view and the toolbar title.
 * Configuration updates set the instructions link in the menu and put either a profiles fragment
 * or a ratings fragment into the content container. Error events open the login screen, or show a
 * toast and close the activity. The configuration handler reads the view model's current company
 * with !!, so it expects the company to be loaded before any configuration arrives.
 */
package com.welmelio.guudjob.userinterface.company.detail

import analytics.Analytics
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import app.logging.ActivityLinkOpener
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.CompanyDetailConfiguration
import org.jetbrains.anko.browse
import org.jetbrains.anko.startActivity
import company.profiles.CompanyProfileFragment
import app.text.ResourceIds
import app.company.CompanyViewModel
import app.company.CompanyViewModel.CompanyErrorType
import app.ratings4.CompanyRatingsFragment

class CompanyDetailActivity : AppCompatActivity() {

    /**
     * Throws if the extra is absent. It is first read when viewModel is built, so the failure
     * appears during onCreate.
     */
    private val companyId by lazy { intent.getStringExtra("companyId") ?: throw RuntimeException("Missing Extra company id") }
    private val autoRate by lazy { intent.getBooleanExtra("autoRate", false) }
    /**
     * ViewModelProviders returns the same view model after the activity is recreated. The apply
     * block reassigns the id each time a new activity instance first reads this property.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(CompanyViewModel::class.java).apply { this.companyId = this@CompanyDetailActivity.companyId } }

    /**
     * Set only by applyConfiguration. While it is null, the instructions menu item stays hidden
     * and does nothing.
     */
    private var instructionsUrl: String? = null

    private val analytics = Analytics.getInstance()

    companion object {
        // The extra keys here must match the ones read by companyId and autoRate.
        fun start(activity: AppCompatActivity, companyId: String, autoRate: Boolean) {
            activity.startActivity<CompanyDetailActivity>(
                    "companyId" to companyId,
                    "autoRate" to autoRate
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_detail)
        setupToolbar()

        // The observers are tied to this activity's lifecycle, and null emissions are ignored.
        viewModel.company.observe(this) { company -> company?.let(::bindCompany) }
        viewModel.configuration.observe(this) { configuration -> configuration?.let(::applyConfiguration) }
        viewModel.errorEvent.observe(this) { errorType -> errorType?.let(::showError) }

        // A null bundle means this is a fresh start rather than a recreation, so the screen view
        // is logged once and not again on rotation.
        if (savedInstanceState == null) {
            analytics.logScreenView()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.company_detail, menu)

        // This runs again after invalidateOptionsMenu in applyConfiguration, so visibility follows
        // the latest URL.
        menu.findItem(R.id.action_instructions).isVisible = instructionsUrl != null

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_instructions -> {
                instructionsUrl?.let { url -> browse(url) }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun createRatingsFragment(company: Company) = CompanyRatingsFragment.newInstance(company, autoRate)

    private fun createProfilesFragment(company: Company, canPerformOpenRating: Boolean) =
            CompanyProfileFragment.newInstance(company, canPerformOpenRating)

    /**
     * The tags looked up here must match the tags passed to replace in showRatingsFragment and
     * showProfilesFragment.
     */
    private fun findRatingsFragment() = supportFragmentManager.findFragmentByTag("openRatingsFragment") as? androidx.fragment.app.Fragment

    private fun findProfilesFragment() = supportFragmentManager.findFragmentByTag("profilesFragment") as? CompanyProfileFragment

    private fun showForbiddenError() {
        Toast.makeText(this, R.string.error_permission_denied_to_view_resource, Toast.LENGTH_LONG).show()
        finish()
    }

    private fun showNetworkError() {
        Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
        finish()
    }

    private fun showGenericError() {
        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
        finish()
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(ResourceIds.toolbar))
        // The title stays blank until bindCompany sets the company name.
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun showRatingsFragment(company: Company) {
        // A fragment restored under this tag, or an earlier configuration emission, makes this
        // return without adding a new fragment. The check looks only at this tag, so a profiles
        // fragment in the container is still replaced.
        if (findRatingsFragment() != null) {
            return
        }

        supportFragmentManager.beginTransaction()
                .replace(R.id.companyDetailContentFragment, createRatingsFragment(company), "openRatingsFragment")
                .commit()
    }

    private fun showProfilesFragment(company: Company, canPerformOpenRating: Boolean) {
        if (findProfilesFragment() != null) {
            return
        }

        supportFragmentManager.beginTransaction()
                .replace(R.id.companyDetailContentFragment, createProfilesFragment(company, canPerformOpenRating), "profilesFragment")
                .commit()
    }

    private fun bindCompany(company: Company) {
        findViewById<CompanyHeaderView>(ResourceIds.headerView).setCompany(company)
        supportActionBar?.title = company.name
    }

    private fun applyConfiguration(configuration: CompanyDetailConfiguration) {
        instructionsUrl = configuration.instructionsUrl
        // Forces onCreateOptionsMenu to run again so the instructions item matches the new URL.
        invalidateOptionsMenu()
        if (configuration.canShowProfiles) {
            showProfilesFragment(viewModel.company.value!!, configuration.canPerformOpenRating)
        } else {
            showRatingsFragment(viewModel.company.value!!)
        }
    }

    private fun showError(errorType: CompanyErrorType) {
        when (errorType) {
            // Unlike the other cases, this one leaves the activity open.
            CompanyErrorType.AUTHENTICATION_ERROR -> ActivityLinkOpener.openLogin(this)
            CompanyErrorType.FORBIDDEN_ERROR -> showForbiddenError()
            CompanyErrorType.NETWORK_ERROR -> showNetworkError()
            CompanyErrorType.UNKNOWN_ERROR -> showGenericError()
            else -> Unit
        }
    }

}
