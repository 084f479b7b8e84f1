/*
 * Builds company searches: create wraps the query and coordinates in a request object, and nothing
 * is sent until execute is called. execute passes them to RestServices. On success, the company
 * and place entities are mapped into one CompanySearchResult; errors go through ErrorCallback,
 * built on the request's error listener.
 */
package searchdata

import app.logging.OriginDistanceCalculator
import app.search3.SearchRequest
import app.search3.SearchRequestFactory
import callbacks.ErrorCallback
import com.welmelio.guudjob.android.models.CompanySearchResult
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.CompanySearchResultEntity
import com.welmelio.guudjob.android.restV1.entity.PlaceSearchResultEntity
import com.welmelio.guudjob.android.restV1.interfaces.ICompanySearchCallback
import com.welmelio.guudjob.android.restV1.mapper.CompanySearchResultMapper

/** Companies and places matching a text, for the company search screen (the users' side is search/UserSearchTaskFactory). */
class SearchRepository : SearchRequestFactory<CompanySearchResult> {

    override fun create(query: String?, latitude: Double?, longitude: Double?): SearchRequest<CompanySearchResult> =
        SearchCompaniesRequest(query, latitude, longitude)

    /**
     * Kept private so callers see only SearchRequest; the query and coordinates read in execute
     * belong to that base class.
     */
    private class SearchCompaniesRequest(query: String?, latitude: Double?, longitude: Double?) :
        SearchRequest<CompanySearchResult>(query, latitude, longitude) {

        override fun execute() = RestServices.getInstance().searchCompanies(query, latitude, longitude,
            object : ErrorCallback(errorListener), ICompanySearchCallback {
                override fun onSuccess(companies: List<CompanySearchResultEntity>, places: List<PlaceSearchResultEntity>) {
                    // Distances are only known when both coordinates are.
                    val origin = if (latitude != null && longitude != null) OriginDistanceCalculator(latitude, longitude) else null
                    // successListener is nullable, so with no listener set the mapped result is
                    // dropped. For example, latitude 40.4 with a null longitude gives a null
                    // origin, so the mapper gets no point to measure from.
                    successListener?.invoke(CompanySearchResultMapper(origin).transform(companies, places))
                }
            })
    }
}
