/*
 * Hosts a router fragment for one company id taken from the intent, then hands off to either the
 * company detail screen or the department list and finishes itself. onCreate adds the fragment
 * once under a tag, and later lookups by that tag find the same instance again after recreation.
 * onResume and onPause attach and detach a navigator that wraps this activity, so the fragment
 * gets a live navigator only between those two calls. The public open and error methods each start
 * the next screen or show a toast, then call finish, so the router does not stay on the back
 * stack.
 */
package com.welmelio.guudjob.userinterface.company.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.company.router.CompanyRouterFragment
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.company.detail.CompanyDetailActivity
import com.welmelio.guudjob.userinterface.department.list.DepartmentListActivity
import navigation.ActivityNavigator

class CompanyRouterActivity : AppCompatActivity() {

    /**
     * Read on first use; a missing extra throws, so a bad intent fails when the fragment is first
     * created or when a target screen is opened.
     */
    private val companyId: String by lazy {
        intent.getStringExtra(EXTRA_COMPANY_ID) ?: throw RuntimeException("Missing company id")
    }

    /**
     * Defaults to false, which is what createIntent gives since it never sets this extra; only the
     * company detail screen receives it.
     */
    private val createRating: Boolean by lazy {
        intent.getBooleanExtra(KEY_CREATE_RATING, false)
    }

    private fun findRouterFragment(): CompanyRouterFragment? {
        // The nullable cast yields null when no fragment has the tag, but throws if a fragment of
        // another type was stored under it.
        return supportFragmentManager.findFragmentByTag(TAG_FRAGMENT) as CompanyRouterFragment?
    }

    private fun showRouterFragment() {
        // After a configuration change the fragment manager restores the fragment, so adding it
        // again would stack a second router.
        if (findRouterFragment() == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.routerFragmentContainer, CompanyRouterFragment.newInstance(companyId), TAG_FRAGMENT)
                .commit()
        }
    }

    fun showNetworkError() {
        Toast.makeText(this, R.string.popup_text_network_error, Toast.LENGTH_LONG).show()
        finish()
    }

    fun showGenericError() {
        Toast.makeText(this, R.string.popup_text_generic_error, Toast.LENGTH_LONG).show()
        finish()
    }

    fun openCompanyDetail() {
        CompanyDetailActivity.start(this, companyId, createRating)
        finish()
    }

    fun openDepartmentList() {
        // The department list gets only the company id; createRating is not passed on.
        ActivityNavigator.start(this, DepartmentListActivity::class.java, EXTRA_COMPANY_ID to companyId)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_router)
        showRouterFragment()
    }

    // The fragment only reports its routing result while the activity is in the foreground.
    override fun onPause() {
        super.onPause()
        findRouterFragment()?.setNavigator(null)
    }

    override fun onResume() {
        super.onResume()
        // Fully qualified because this navigator type shares its simple name with the imported
        // navigation.ActivityNavigator.
        findRouterFragment()?.setNavigator(app.company.router.ActivityNavigator(this))
    }

    companion object {
        private const val EXTRA_COMPANY_ID = "companyId"
        private const val KEY_CREATE_RATING = "createRating"
        private const val TAG_FRAGMENT = "fragment"

        fun createIntent(context: Context, companyId: String): Intent {
            return Intent(context, CompanyRouterActivity::class.java)
                .putExtra(EXTRA_COMPANY_ID, companyId)
        }

        fun start(activity: Activity, companyId: String, createRating: Boolean = false) {
            ActivityNavigator.start(activity, CompanyRouterActivity::class.java,
                EXTRA_COMPANY_ID to companyId, KEY_CREATE_RATING to createRating)
        }

        /**
         * If the fragment is not attached, its activity is null and nothing is started.
         */
        fun start(fragment: Fragment, companyId: String, createRating: Boolean = false) {
            val params = arrayOf<Pair<String, Any?>>(EXTRA_COMPANY_ID to companyId, KEY_CREATE_RATING to createRating)
            fragment.activity?.let {
                ActivityNavigator.start(it, CompanyRouterActivity::class.java, *params)
            }
        }
    }
}
