/*
 * Feeds the categories request result into the view model. Success publishes the list and then
 * sets Idle. Failure sets Error and leaves categories unchanged.
 */
package app.suggestions

import com.welmelio.guudjob.android.models.MainSuggestionCategory
import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesCallback

internal class CategoriesCallback(private val viewModel: SuggestionsViewModel) : GetMainSuggestionCategoriesCallback {
    override fun onError() {
        viewModel.state.value = SuggestionsViewModel.SuggestionState.Error
    }

    override fun onSuccess(mainCategories: List<MainSuggestionCategory>) {
        viewModel.categories.value = mainCategories
        viewModel.state.value = SuggestionsViewModel.SuggestionState.Idle
    }
}
