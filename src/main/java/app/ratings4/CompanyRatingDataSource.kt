/*
 * Feeds a paging list with a company's open ratings, fetched page by page from the REST service.
 * Each of the three load methods calls getOpenRatingsForCompanyWithId with the company id and a
 * page number, and gets its answer through an anonymous IOpenRatingsInterface listener. On success
 * the response is checked, mapped through RatingMapper into OpenRatingItem values and handed to
 * the paging callback with the neighbouring page keys from the response's pagination. Every
 * failure callback, and any exception while handling a success, ends in an empty list with null
 * keys, which tells the paging library there is nothing more to load in that direction.
 */
package app.ratings4

import app.logging.CrashLogger
import com.welmelio.guudjob.android.models.OpenRating
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IOpenRatingsInterface
import com.welmelio.guudjob.android.restV1.mapper.RatingMapper
import com.welmelio.guudjob.android.restV1.responses.OpenRatingsResponse
import androidx.paging.PageKeyedDataSource

/**
 * Page keys are Int page numbers taken from the server's pagination, and companyId is fixed for
 * the whole life of the instance, so a different company needs a new data source.
 */
class CompanyRatingDataSource(private val companyId: String,
                              private val services: RestServices) : PageKeyedDataSource<Int, OpenRatingItem>() {

    /**
     * Used only as the tag when caught exceptions are sent to CrashLogger.
     */
    private val logTag : String = CompanyRatingDataSource::class.java.simpleName

    /**
     * Throws if voidRates or pagination is null; the success handlers rely on this before using
     * pagination!!, and their catch turns the throw into an unknown failure.
     */
    private fun validateResponse(response: OpenRatingsResponse) {
        response.voidRates ?: throw Exception("missing void rates")
        response.pagination ?: throw Exception("missing pagination")
    }

    private fun toRatingItem(item: OpenRating) : OpenRatingItem {
        // Arguments are passed by position, so their order has to match OpenRatingItem's
        // constructor parameters.
        return OpenRatingItem(
                item.id,
                item.ratingUserName,
                item.ratingUserThumbnailUrl,
                item.ratedUserFullName,
                item.comment,
                item.value
        )
    }

    // Loads the page for params.key and passes on the next page key
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, OpenRatingItem>) {
        // params.key is sent as the page number for this request.
        services.getOpenRatingsForCompanyWithId(companyId,
                params.key,
                object: IOpenRatingsInterface {
                    // Each non-success outcome answers with an empty page and a null next key, so
                    // forward paging stops here instead of retrying.
                    override fun onAuthenticationFailure() {
                        callback.onResult(emptyList(), null)
                    }

                    override fun onForbiddenFailure() {
                        callback.onResult(emptyList(), null)
                    }

                    override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                        callback.onResult(emptyList(), null)
                    }

                    override fun onNetworkFailure() {
                        callback.onResult(emptyList(), null)
                    }

                    override fun onSuccess(response: OpenRatingsResponse) {
                        try {
                            validateResponse(response)
                            val after = RatingMapper.transformOpenRatings(response.voidRates).map { item -> toRatingItem(item) }
                            // nextPage becomes params.key of the following loadAfter; for example,
                            // a request for page 2 that reports nextPage 3 makes the next call ask
                            // for page 3, and a null nextPage ends paging forward.
                            callback.onResult(after, response.pagination!!.nextPage)
                        } catch (err: Exception) {
                            CrashLogger.logError(logTag, err)
                            // Reuses the listener's own failure handler, so a bad response ends in
                            // the same empty result as any other failure.
                            this.onUnknownFailure()
                        }
                    }

                    override fun onUnknownFailure(nullableError: Exception?) {
                        callback.onResult(emptyList(), null)
                    }

                    override fun onUserBanned() {
                        callback.onResult(emptyList(), null)
                    }

                    override fun onUserNoLongerExists() {
                        callback.onResult(emptyList(), null)
                    }
                })
    }

    // Loads the page for params.key and passes on the previous page key
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, OpenRatingItem>) {
        // Same request as loadAfter with params.key; the only difference is which pagination key
        // is passed back.
        services.getOpenRatingsForCompanyWithId(companyId,
                params.key,
                object: IOpenRatingsInterface {
                    override fun onAuthenticationFailure() {
                        callback.onResult(emptyList(), null)
                    }

                    override fun onForbiddenFailure() {
                        callback.onResult(emptyList(), null)
                    }

                    override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                        callback.onResult(emptyList(), null)
                    }

                    override fun onNetworkFailure() {
                        callback.onResult(emptyList(), null)
                    }

                    override fun onSuccess(response: OpenRatingsResponse) {
                        try {
                            validateResponse(response)
                            val after = RatingMapper.transformOpenRatings(response.voidRates).map { item -> toRatingItem(item) }
                            // prevPage becomes the key of the next loadBefore; a page 3 reporting
                            // prevPage 2 leads to page 2 being fetched next, and null stops paging
                            // backwards.
                            callback.onResult(after, response.pagination!!.prevPage)
                        } catch (err: Exception) {
                            CrashLogger.logError(logTag, err)
                            this.onUnknownFailure()
                        }
                    }

                    override fun onUnknownFailure(nullableError: Exception?) {
                        callback.onResult(emptyList(), null)
                    }

                    override fun onUserBanned() {
                        callback.onResult(emptyList(), null)
                    }

                    override fun onUserNoLongerExists() {
                        callback.onResult(emptyList(), null)
                    }
                })
    }

    // Loads the first page and passes on both neighbouring page keys
    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, OpenRatingItem>) {
        // The first load always asks for page 1; nothing from params, such as the requested load
        // size, is sent.
        services.getOpenRatingsForCompanyWithId(companyId,
                1,
                object: IOpenRatingsInterface {
                    override fun onAuthenticationFailure() {
                        callback.onResult(emptyList(), null, null)
                    }

                    override fun onForbiddenFailure() {
                        callback.onResult(emptyList(), null, null)
                    }

                    override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
                        callback.onResult(emptyList(), null, null)
                    }

                    override fun onNetworkFailure() {
                        callback.onResult(emptyList(), null, null)
                    }

                    override fun onSuccess(response: OpenRatingsResponse) {
                        try {
                            validateResponse(response)
                            val initial = RatingMapper.transformOpenRatings(response.voidRates).map { item -> toRatingItem(item) }
                            // Both keys are passed so the paging library can later call loadBefore
                            // and loadAfter; for example, page 1 reporting nextPage 2 makes the
                            // first loadAfter ask for page 2.
                            callback.onResult(initial, response.pagination!!.prevPage, response.pagination.nextPage)
                        } catch (err: Exception) {
                            CrashLogger.logError(logTag, err)
                            // On failure the initial result is an empty list with both keys null,
                            // so no further pages are requested.
                            this.onUnknownFailure()
                        }
                    }

                    override fun onUnknownFailure(nullableError: Exception?) {
                        callback.onResult(emptyList(), null, null)
                    }

                    override fun onUserBanned() {
                        callback.onResult(emptyList(), null, null)
                    }

                    override fun onUserNoLongerExists() {
                        callback.onResult(emptyList(), null, null)
                    }
                })
    }
}
