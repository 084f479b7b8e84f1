/*
 * Shows one department, chosen by the id in the intent, through a header view, the toolbar title
 * and a profiles fragment. A DepartmentViewModel built for that id feeds three LiveData streams
 * observed in onCreate. Department values fill the header and title; configuration values store
 * the instructions link, rebuild the menu and add the fragment; errors either open the link opener
 * or show a toast and finish. applyConfiguration reads the current department value with !!, so a
 * configuration must not be delivered before the department has been set in the view model.
 */
package com.welmelio.guudjob.userinterface.department.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.department.DepartmentViewModel
import app.department.DepartmentViewModelFactory
import app.logging.ActivityLinkOpener
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Company
import com.welmelio.guudjob.android.models.Department
import com.welmelio.guudjob.android.models.DepartmentDetailConfiguration
import company.profiles.DepartmentProfilesFragment
import analytics.Analytics
import navigation.ActivityNavigator

class DepartmentDetailActivity : AppCompatActivity() {

    private val departmentId: String by lazy {
        // Throws NullPointerException on first access if the extra is absent.
        intent.getStringExtra(EXTRA_DEPARTMENT_ID)!!
    }

    /**
     * Null unless a caller passed one; it is forwarded to the profiles fragment as is.
     */
    private val subsectionId: String? by lazy {
        intent.getStringExtra(KEY_SUBSECTION_ID)
    }

    /**
     * Holds the Analytics instance, not a navigator; it is used only for trackOpen.
     */
    private val navigator = Analytics.getInstance()

    /**
     * Stays null until a configuration arrives; it decides both the menu item's visibility and
     * what tapping it opens.
     */
    private var instructionsUrl: String? = null

    /**
     * The provider keeps the view model across configuration changes, so after rotation this
     * returns the same instance and its loaded data.
     */
    private val viewModel: DepartmentViewModel by lazy {
        ViewModelProviders.of(this, DepartmentViewModelFactory(departmentId))
            .get(DepartmentViewModel::class.java)
    }

    private fun createDetailFragment(company: Company, canOpenRating: Boolean): DepartmentProfilesFragment =
        DepartmentProfilesFragment.newInstance(company, departmentId, canOpenRating, subsectionId)

    private fun findMainFragment(): DepartmentProfilesFragment? =
        supportFragmentManager.findFragmentByTag(TAG_MAIN_FRAGMENT) as? DepartmentProfilesFragment

    private fun showPermissionDeniedError() {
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
        setSupportActionBar(findViewById(R.id.app_bar))
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun showMainFragment(company: Company, canOpenRating: Boolean) {
        // The fragment is added once; later configurations or a recreated activity keep the
        // existing one, with the canOpenRating it was built with.
        if (findMainFragment() != null) return
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.mainFragmentContainer, createDetailFragment(company, canOpenRating),
                TAG_MAIN_FRAGMENT)
            .commit()
    }

    private fun applyConfiguration(configuration: DepartmentDetailConfiguration) {
        this@DepartmentDetailActivity.instructionsUrl = configuration.instructionsUrl
        // Makes the framework call onCreateOptionsMenu again so the instructions item reflects the
        // new URL.
        invalidateOptionsMenu()
        // Both the department value and its company must be non-null here, or the !! throws.
        val department = viewModel.department.value!!
        showMainFragment(department.company!!, configuration.canPerformOpenRating)
    }

    private fun showDepartment(department: Department) {
        findViewById<DepartmentHeaderView>(R.id.header).setDepartment(department)
        supportActionBar?.title = department.name
    }

    /**
     * Authentication errors open the link opener without finishing; every other case shows a toast
     * and finishes the activity.
     */
    private fun handleError(error: DepartmentViewModel.ErrorType) {
        when (error) {
            DepartmentViewModel.ErrorType.AUTHENTICATION_ERROR -> ActivityLinkOpener.open(this)
            DepartmentViewModel.ErrorType.FORBIDDEN_ERROR -> showPermissionDeniedError()
            DepartmentViewModel.ErrorType.NETWORK_ERROR -> showNetworkError()
            DepartmentViewModel.ErrorType.UNKNOWN_ERROR,
            DepartmentViewModel.ErrorType.USER_NO_LONGER_EXISTS -> showGenericError()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_department_detail)
        setupToolbar()
        // Observers follow this activity's lifecycle, and null emissions are ignored on all three
        // streams.
        viewModel.department.observe(this) {
            if (it != null) showDepartment(it)
        }
        viewModel.configuration.observe(this) {
            if (it != null) applyConfiguration(it)
        }
        viewModel.errors.observe(this) {
            if (it != null) handleError(it)
        }
        // savedInstanceState is non-null on recreation, so the open is tracked once per real
        // launch, not on each rotation.
        if (savedInstanceState == null) {
            navigator.trackOpen()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.department_detail, menu)
        menu.findItem(R.id.action_instructions).isVisible = instructionsUrl != null
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_instructions -> {
                // With no URL the tap does nothing but is still reported as handled.
                instructionsUrl?.let {
                    ActivityLinkOpener.open(this, it)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    companion object {
        private const val EXTRA_DEPARTMENT_ID = "departmentId"
        private const val KEY_SUBSECTION_ID = "subsectionId"
        private const val TAG_MAIN_FRAGMENT = "mainFragment"

        fun createIntent(context: Context, departmentId: String): Intent {
            return Intent(context, DepartmentDetailActivity::class.java)
                .putExtra(EXTRA_DEPARTMENT_ID, departmentId)
        }

        fun start(activity: Activity, departmentId: String, subsectionId: String? = null) {
            ActivityNavigator.start(activity, DepartmentDetailActivity::class.java,
                EXTRA_DEPARTMENT_ID to departmentId, KEY_SUBSECTION_ID to subsectionId)
        }

        fun start(fragment: Fragment, departmentId: String, subsectionId: String? = null) {
            // Builds the intent by hand and starts it from the fragment itself instead of going
            // through ActivityNavigator.
            Intent(fragment.context, DepartmentDetailActivity::class.java).apply {
                putExtra(EXTRA_DEPARTMENT_ID, departmentId)
                putExtra(KEY_SUBSECTION_ID, subsectionId)
            }.let {
                fragment.startActivity(it)
            }
        }
    }
}
