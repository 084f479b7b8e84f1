/*
 * Sets up the user section of a search summary. It reads a search mode from its arguments, builds
 * the embedded results fragment with that mode and the given coordinates, and opens the full user
 * search with the same mode when a query is shown. newInstance writes the mode under the key that
 * the lazy property reads back.
 */
package app.usersearch2

import consent.ConsentManager
import app.search.SearchSummaryFragment
import app.search4.BaseSearchFragment
import app.usersearch.UserSearchResultsFragment
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.UserSearchResult
import com.welmelio.guudjob.userinterface.globalsearch.user.global.UserFullSearchActivity

/**
 * Search summary section for users; embeds a [UserSearchResultsFragment] with the results.
 *
 */
class UserSearchFragment : SearchSummaryFragment<UserSearchResult>() {

    //region MODEL
    
    enum class SearchMode {
        GLOBAL,
        FEEDBACK,
        RECOGNITION
    }

    /**
     * Read once on first use and then cached, so it needs an attached context and does not follow
     * later consent changes.
     */
    private val premium: Boolean by lazy {
        val consent = ConsentManager.getInstance()
        consent.isPremium(context)
    }

    private val searchMode: UserSearchFragment.SearchMode by lazy {
        // Missing arguments or a missing mode fall back to GLOBAL.
        arguments?.getSerializable("user_search_mode") as UserSearchFragment.SearchMode? ?: UserSearchFragment.SearchMode.GLOBAL
    }

    //endregion
    
    //region FRAGMENT OVERRIDE

    override fun createSearchFragment(latitude: Double?, longitude: Double?): BaseSearchFragment<UserSearchResult> {
        // Filtering starts on, and this fragment listens for the results fragment's events.
        val fragment = UserSearchResultsFragment.create(latitude, longitude, filterActive = true, searchMode = searchMode)
        fragment.setListener(this)
        return fragment
    }

    override fun showQuery(query: String?) {
        UserFullSearchActivity.start(this, query, searchMode)
    }

    override fun getSummaryText(): String  {
        return getString(R.string.user_section_footer)
    }

    override fun getHeaderTitle(): String {
        return if (premium) getString(R.string.user_section_header_premium) else getString(R.string.user_section_header)
    }

    //region COMPANION

    companion object {
        fun newInstance(latitude: Double?, longitude: Double?, searchMode: UserSearchFragment.SearchMode): SearchSummaryFragment<UserSearchResult> {
            val fragment = UserSearchFragment()

            // The base arguments carry the coordinates, and the mode is added to the same bundle.
            fragment.arguments = newArguments(latitude, longitude).apply {
                putSerializable("user_search_mode", searchMode)
            }

            return fragment
        }
    }

    //endregion
}
