/*
 * Lists user search results with UserSearchAdapter and UserSearchTaskFactory, and opens a user's
 * detail screen on tap. create stores coordinates, query and filter flag through createArgs and
 * adds the search mode. That mode later picks the launch action for the detail screen. Title and
 * hint are empty, and the subtitle gives the no-results message in premium or standard wording.
 */
package app.usersearch

import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.UserSearchResult
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import consent.ConsentManager
import app.search4.BaseSearchFragment as SearchListFragment
import search.UserSearchTaskFactory
import app.usersearch2.UserSearchFragment
import usersearch.UserSearchAdapter

class UserSearchResultsFragment : SearchListFragment<UserSearchResult>() {

    companion object {

        fun create(
            latitude: Double?,
            longitude: Double?,
            query: String? = null,
            filterActive: Boolean = false,
            searchMode: UserSearchFragment.SearchMode = UserSearchFragment.SearchMode.GLOBAL
        ): SearchListFragment<UserSearchResult> {

            val bundle = SearchListFragment.createArgs(latitude, longitude, query, filterActive)
            // This key must match the one read back in searchMode.
            bundle.putSerializable("user_search_mode",searchMode)
            val fragment = UserSearchResultsFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Looked up once on first access; later changes in premium status are not seen.
     */
    private val isPremium: Boolean by lazy {
        ConsentManager.getInstance().isPremium(context)
    }

    private val searchMode: UserSearchFragment.SearchMode by lazy {
        val bundle = arguments
        // Missing arguments or a missing key give null, which falls back to GLOBAL.
        bundle?.getSerializable("user_search_mode") as UserSearchFragment.SearchMode? ?: UserSearchFragment.SearchMode.GLOBAL
    }

    override val title get() = ""

    override val hint get() = ""

    override val subtitle: String get() {

        return if (isPremium) getString(R.string.user_list_no_results_message_premium) else getString(R.string.user_list_no_results_message)
    }

    override fun createAdapter() = UserSearchAdapter()

    override fun createRepository() = UserSearchTaskFactory()

    override fun onItemClick(item: UserSearchResult) {
        // For example, FEEDBACK maps to LaunchAction.FEEDBACK, while GLOBAL or any other mode
        // gives null.
        val launchAction = when (searchMode) {
            UserSearchFragment.SearchMode.RECOGNITION -> UserDetailActivity.LaunchAction.RECOGNITION
            UserSearchFragment.SearchMode.FEEDBACK -> UserDetailActivity.LaunchAction.FEEDBACK
            else -> null
        }
        UserDetailActivity.start(this, item.userId, true, launchAction)
    }

    /**
     * A search request does nothing on this screen.
     */
    override fun onSearchRequested() {}

    /**
     * Returns true whatever filterActive value create stored.
     */
    override fun isFilterActive() = true
}
