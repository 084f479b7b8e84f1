/*
 * Feeds the configuration request result into the view model. Success publishes the
 * confidentiality flag and then sets Idle. Failure sets Error and leaves canBeConfidential unset.
 */
package app.suggestions

import com.welmelio.guudjob.android.models.NewSuggestionConfiguration
import com.welmelio.guudjob.data.network.response.GetNewSuggestionConfigurationCallback

internal class ConfigurationCallback(private val viewModel: SuggestionsViewModel) : GetNewSuggestionConfigurationCallback {
    override fun onError() {
        viewModel.state.value = SuggestionsViewModel.SuggestionState.Error
    }

    override fun onSuccess(newSuggestionConfiguration: NewSuggestionConfiguration) {
        viewModel.canBeConfidential.value = newSuggestionConfiguration.canBeConfidential
        viewModel.state.value = SuggestionsViewModel.SuggestionState.Idle
    }
}
