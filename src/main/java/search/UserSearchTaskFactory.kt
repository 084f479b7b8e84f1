/*
 * Creates a SearchUsersTask from a query and optional coordinates for code that works through
 * SearchRequestFactory.
 */
package search

import app.search3.SearchRequestFactory
import com.welmelio.guudjob.android.models.UserSearchResult

class UserSearchTaskFactory : SearchRequestFactory<UserSearchResult> {
	override fun create(query : String?, latitude : Double?, longitude : Double?) : SearchUsersTask {
		return SearchUsersTask(query, latitude, longitude)
	}
}
