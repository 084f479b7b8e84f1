/*
 * Lists company search results from SearchRepository through CompanySearchAdapter and routes
 * clicks. A place opens the place-rating screen, and a company opens its router screen. When the
 * rating screen returns a created company id, that company is opened as well. The filter always
 * reports active, and explicit search requests are ignored.
 */
package companysearch

import analytics.Analytics
import android.content.Intent
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.CompanyItemType
import com.welmelio.guudjob.android.models.CompanySearchResult
import com.welmelio.guudjob.android.models.Place
import com.welmelio.guudjob.userinterface.company.router.CompanyRouterActivity
import com.welmelio.guudjob.userinterface.rating.creation.open.CreatePlaceOpenRatingActivity
import company.CompanySearchAdapter
import searchdata.SearchRepository
import app.search4.BaseSearchFragment as BaseSearchResultsFragment

class CompanySearchResultsFragment : BaseSearchResultsFragment<CompanySearchResult>() {

    /**
     * The tracker is looked up on first use, which is the first place click.
     */
    private val analytics by lazy { Analytics.getInstance() }

    override fun isFilterActive(): Boolean = true

    override fun onSearchRequested() {
        // NO_OP
    }

    override val title: String get() = ""

    override val hint: String get() = ""

    override val subtitle: String get() =
        getString(R.string.company_list_no_results_message)

    /**
     * Request code 1 matches the one passed in onItemClick, so only replies from the place-rating
     * screen can reach the router, and only if they carry a createdCompanyId extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && data != null) {
            val companyId = data.getStringExtra("createdCompanyId")
            if (companyId != null) {
                CompanyRouterActivity.start(this, companyId)
            }
        }
    }

    override fun createAdapter(): CompanySearchAdapter {
        return CompanySearchAdapter()
    }

    override fun createRepository(): SearchRepository {
        return SearchRepository()
    }

    override fun onItemClick(item: CompanySearchResult) {
        when (item.type) {
            // Logs the click, then builds a Place from the result's id, name, address and
            // coordinates for the rating screen.
            CompanyItemType.PLACE -> {
                analytics.logOpenPlaceRating()
                CreatePlaceOpenRatingActivity.launchForResult(
                    this,
                    1,
                    Place(
                        item.id,
                        item.companyName,
                        item.companyAddress,
                        item.latitude,
                        item.longitude
                    )
                )
            }
            CompanyItemType.COMPANY ->
                CompanyRouterActivity.start(
                    this,
                    item.id,
                    true
                )
        }
    }

    companion object CompanySearchResultsFactory {

        /**
         * latitude and longitude may be null. The defaults give no initial query and limited
         * false, and all four values go into the arguments through createArgs.
         */
        fun newInstance(
            latitude: Double?,
            longitude: Double?,
            initialQuery: String? = null,
            limited: Boolean = false
        ): BaseSearchResultsFragment<CompanySearchResult> {
            val fragment = CompanySearchResultsFragment()
            fragment.arguments = BaseSearchResultsFragment.createArgs(
                latitude,
                longitude,
                initialQuery,
                limited
            )
            return fragment
        }
    }
}
