/*
 * Sets up a search screen whose hint and subtitle change with ConsentManager's premium answer, and
 * whose results come from UserSearchResultsFragment. newInstance stores the query and mode through
 * BaseSearchFragment.newArguments. createSearchFragment builds the results list for the given
 * coordinates, query and mode.
 */
package app.usersearch

import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.UserSearchResult
import consent.ConsentManager
import search2.BaseSearchFragment
import app.usersearch2.UserSearchFragment

class UserSearchFooterFragment : BaseSearchFragment<UserSearchResult>() {

    companion object {

        fun newInstance(query: String?, searchMode: UserSearchFragment.SearchMode): BaseSearchFragment<UserSearchResult> {
            val instance = UserSearchFooterFragment()
            instance.arguments = BaseSearchFragment.newArguments(query, searchMode)
            return instance
        }
    }

    /**
     * Evaluated once on first use, so hint and subtitle keep that first answer for this fragment's
     * lifetime.
     */
    private val isPremium: Boolean by lazy {
        ConsentManager.getInstance().isPremium(context)
    }

    override fun getTitleResId() = R.string.full_user_search_footer_title


    override fun getHintResId()  = if (isPremium) R.string.full_user_search_hint_premium else R.string.full_user_search_hint

    override fun getSubtitleResId() = if (isPremium) R.string.full_user_search_footer_message_premium else R.string.full_user_search_footer_message

    /**
     * The filterActive value of false is stored in the results fragment's arguments.
     */
    override fun createSearchFragment(
        latitude: Double?,
        longitude: Double?,
        query: String?,
        searchMode: UserSearchFragment.SearchMode
    ) = UserSearchResultsFragment.create(latitude, longitude, query, false, searchMode)


}
