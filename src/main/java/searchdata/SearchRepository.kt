package searchdata

import app.logging.OriginDistanceCalculator
import app.search3.SearchRequest
import app.search3.SearchRequestFactory
import com.welmelio.guudjob.android.models.CompanySearchResult
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.CompanySearchResultEntity
import com.welmelio.guudjob.android.restV1.entity.PlaceSearchResultEntity
import com.welmelio.guudjob.android.restV1.interfaces.ICompanySearchCallback
import com.welmelio.guudjob.android.restV1.mapper.CompanySearchResultMapper
import failure.FailureType

/** Companies and places matching a text, for the company search screen (the users' side is search/UserSearchTaskFactory). */
class SearchRepository : SearchRequestFactory<CompanySearchResult> {

    override fun create(query: String, latitude: Double?, longitude: Double?): SearchRequest<CompanySearchResult> =
        SearchCompaniesRequest(query, latitude, longitude)

    private class SearchCompaniesRequest(query: String, latitude: Double?, longitude: Double?) :
        SearchRequest<CompanySearchResult>(query, latitude, longitude), ICompanySearchCallback {

        override fun execute() = RestServices.getInstance().searchCompanies(query, latitude, longitude, this)

        override fun onSuccess(companies: List<CompanySearchResultEntity>, places: List<PlaceSearchResultEntity>) {
            // Distances are only known when both coordinates are.
            val origin = if (latitude != null && longitude != null) OriginDistanceCalculator(latitude, longitude) else null
            successListener?.invoke(CompanySearchResultMapper(origin).transform(companies, places))
        }

        override fun onNetworkFailure() = fail(FailureType.NETWORK)

        override fun onAuthenticationFailure() = fail(FailureType.AUTHENTICATION)

        override fun onForbiddenFailure() = fail(FailureType.FORBIDDEN)

        override fun onUserBanned() = fail(FailureType.BANNED)

        override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) =
            fail(FailureType.AUTHENTICATION)

        override fun onUserNoLongerExists() = fail(FailureType.USER_NO_LONGER_EXISTS)

        override fun onUnknownFailure(ex: Exception?) = fail(FailureType.UNKNOWN)

        private fun fail(type: FailureType) {
            errorListener?.invoke(type)
        }
    }
}
