/*
 * Company section of a search summary. It supplies the header and footer text, builds a limited
 * CompanySearchResultsFragment for the given coordinates with itself as listener, and opens
 * CompanyFullSearchActivity for a query. newInstance attaches the coordinate arguments from
 * SearchSummaryFragment, and onBeforeSearch logs each search to analytics.
 */
package search.company

import analytics.Analytics
import app.search.SearchSummaryFragment
import app.search4.BaseSearchFragment
import companysearch.CompanySearchResultsFragment
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.CompanySearchResult
import com.welmelio.guudjob.userinterface.globalsearch.company.global.CompanyFullSearchActivity

class CompanySearchFragment : SearchSummaryFragment<CompanySearchResult>() {

    override fun showQuery(query: String?) {
        CompanyFullSearchActivity.Companion.start(this, query)
    }

    override fun createSearchFragment(
            latitude: Double?,
            longitude: Double?
    ): BaseSearchFragment<CompanySearchResult> {
        // The coordinates pass through unchanged, so a null latitude or longitude reaches the
        // results fragment as null.
        val searchFragment = CompanySearchResultsFragment.newInstance(latitude, longitude, limited = true)
        searchFragment.setListener(this)
        return searchFragment
    }

    override fun getSummaryText() = getString(R.string.company_section_footer)

    override fun getHeaderTitle() = getString(R.string.company_section_header)

    override fun onBeforeSearch() {
        Analytics.getInstance().trackCompanySearch()
    }

    companion object {

        fun newInstance(latitude: Double?, longitude: Double?): SearchSummaryFragment<CompanySearchResult> {
            val searchFragment = CompanySearchFragment()
            val arguments = SearchSummaryFragment.newArguments(latitude, longitude)
            // Arguments are set only when newArguments returns a bundle; otherwise the fragment
            // has none.
            if (arguments != null) {
                searchFragment.arguments = arguments
            }
            return searchFragment
        }

    }

}
