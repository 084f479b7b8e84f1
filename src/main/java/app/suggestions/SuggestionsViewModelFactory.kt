package app.suggestions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SuggestionsViewModelFactory() : ViewModelProvider.Factory {
    /**
     * Always returns a SuggestionsViewModel with the default Validator, whatever class is
     * requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = SuggestionsViewModel() as T
}
