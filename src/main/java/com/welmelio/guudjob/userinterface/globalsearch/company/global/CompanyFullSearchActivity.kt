/*
 * Opens a company search screen. The companion starts this activity through ActivityNavigator and
 * adds the query under the "initialQuery" key when there is one. createFragment gives the
 * FullSearchActivity base a CompanySearchFragment built from the query alone.
 */
package com.welmelio.guudjob.userinterface.globalsearch.company.global

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.usersearch2.UserSearchFragment
import com.welmelio.guudjob.android.models.CompanySearchResult
import companysearch.CompanySearchFragment
import navigation.ActivityNavigator
import search2.BaseSearchFragment
import search2.FullSearchActivity

class CompanyFullSearchActivity : FullSearchActivity<CompanySearchResult>() {

    override fun createFragment(query: String?, searchMode: UserSearchFragment.SearchMode): BaseSearchFragment<CompanySearchResult> {
        return CompanySearchFragment.newInstance(query)
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, CompanyFullSearchActivity::class.java)
        }

        /**
         * A null query starts the activity with no extra at all rather than with a null one. If
         * the caller fragment has no activity, nothing starts.
         */
        fun start(caller: Fragment, initialQuery: String?) {
            if (initialQuery == null) {
                caller.activity?.let {
                    ActivityNavigator.startActivity(it, CompanyFullSearchActivity::class.java)
                }
            } else {
                caller.activity?.let {
                    ActivityNavigator.startActivity(
                        it,
                        CompanyFullSearchActivity::class.java,
                        "initialQuery" to initialQuery
                    )
                }
            }
        }
    }

}
