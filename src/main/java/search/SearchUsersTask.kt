/*
 * Runs a user text search through RestServices with the query, coordinates and cache flag kept by
 * the base SearchRequest. Response entities are mapped to UserSearchResult values for
 * successListener, and request errors reach errorListener through ErrorCallback.
 */
package search

import app.search3.SearchRequest
import com.welmelio.guudjob.android.models.UserSearchResult
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.entity.UserSearchResultEntity
import com.welmelio.guudjob.android.restV1.interfaces.IUserSearchCallback
import com.welmelio.guudjob.android.restV1.mapper.UserSearchResultMapper
import callbacks.ErrorCallback

class SearchUsersTask : SearchRequest<UserSearchResult> {

	constructor(query : String?, latitude : Double?, longitude : Double?) : super(query, latitude, longitude) {}

	override fun execute() {
		RestServices.getInstance().searchUsersByText(
			query,
			latitude,
			longitude,
			isSkipCache,
			object : ErrorCallback(errorListener), IUserSearchCallback {
				override fun onSuccess(results : MutableList<UserSearchResultEntity>) {
					// An exception from mapping or from the listener is caught here and reported
					// through onUnknownFailure instead of leaving the callback.
					try {
						// The location is only handed to the mapper when both coordinates are known
						successListener?.invoke(UserSearchResultMapper().transform(results, if (latitude == null || longitude == null) null else Pair(latitude!!, longitude!!)))
					} catch (ex : Exception) {
						onUnknownFailure(ex)
					}
				}
			})
	}
}
