/*
 * Company search screen: supplies the hint, title and subtitle texts to the shared search
 * fragment, and builds the results fragment it hosts for a location and query.
 */
package companysearch

import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.CompanySearchResult
import search2.BaseSearchFragment
import app.usersearch2.UserSearchFragment.SearchMode
import app.search4.BaseSearchFragment as BaseSearchResultsFragment

class CompanySearchFragment : BaseSearchFragment<CompanySearchResult>() {

    override fun getHintResId(): Int {
        return R.string.full_company_search_hint
    }

    override fun getSubtitleResId(): Int {
        return R.string.full_company_search_footer_message
    }

    override fun getTitleResId(): Int {
        return R.string.full_company_search_footer_title
    }

    /**
     * searchMode is not passed on, so results fragments are created with limited left false.
     */
    override fun createSearchFragment(
        latitude: Double?,
        longitude: Double?,
        query: String?,
        searchMode: SearchMode
    ): BaseSearchResultsFragment<CompanySearchResult> {
        return CompanySearchResultsFragment.newInstance(latitude, longitude, query)
    }

    companion object CompanySearchFragmentFactory {

        /**
         * Only the query is stored in the arguments, and it may be null.
         */
        fun newInstance(query: String?): BaseSearchFragment<CompanySearchResult> {
            val fragment = CompanySearchFragment()
            fragment.arguments = BaseSearchFragment.newArguments(query)
            return fragment
        }
    }
}
