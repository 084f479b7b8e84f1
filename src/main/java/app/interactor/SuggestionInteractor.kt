/*
 * Thin pass-through to ApiDataSource for the new-suggestion screen: each call starts one request
 * whose result arrives in the given callback, not as a return value.
 */
package app.interactor

import com.welmelio.guudjob.data.network.ApiDataSource
import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesCallback
import com.welmelio.guudjob.data.network.response.GetNewSuggestionConfigurationCallback

/** What the new-suggestion screen loads: its configuration and the categories. */
class SuggestionInteractor(private val api: ApiDataSource = ApiDataSource()) {

    fun fetchConfiguration(callback: GetNewSuggestionConfigurationCallback) = api.getNewSuggestionConfiguration(callback)

    fun fetchCategories(callback: GetMainSuggestionCategoriesCallback) = api.getMainSuggestionCategories(callback)
}
