/*
 * Opens a user search screen. start always passes the search mode under "searchMode" and adds
 * "initialQuery" only when a query exists. createFragment hands the query and mode to a
 * UserSearchFooterFragment for the FullSearchActivity base. createIntent builds a plain intent
 * that carries neither extra.
 */
package com.welmelio.guudjob.userinterface.globalsearch.user.global

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.usersearch.UserSearchFooterFragment
import app.usersearch2.UserSearchFragment
import com.welmelio.guudjob.android.models.UserSearchResult
import navigation.ActivityNavigator
import search2.BaseSearchFragment
import search2.FullSearchActivity

class UserFullSearchActivity : FullSearchActivity<UserSearchResult>() {

    override fun createFragment(query: String?, searchMode: UserSearchFragment.SearchMode): BaseSearchFragment<UserSearchResult> {
        return UserSearchFooterFragment.newInstance(query, searchMode)
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, UserFullSearchActivity::class.java)
        }

        /**
         * Nothing starts if the caller fragment has no activity. The two branches differ only in
         * whether the query extra is included.
         */
        fun start(caller: Fragment, initialQuery: String?, searchMode: UserSearchFragment.SearchMode) {
            if (initialQuery == null) {
                caller.activity?.let {
                    ActivityNavigator.startActivity(
                        it,
                        UserFullSearchActivity::class.java,
                        "searchMode" to searchMode
                    )
                }
            } else {
                caller.activity?.let {
                    ActivityNavigator.startActivity(
                        it,
                        UserFullSearchActivity::class.java,
                        "initialQuery" to initialQuery,
                        "searchMode" to searchMode
                    )
                }
            }
        }
    }

}
