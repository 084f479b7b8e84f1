/*
 * Creates a PerformanceSurveyResponsesViewModel of the given responses type for any requested
 * class. The unchecked cast shows a mismatch only where the result is used.
 */
package changejob

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.company.PerformanceSurveyResponsesViewModel

class ChangeJobViewModelFactory(private val type: PerformanceSurveyResponsesViewModel.ResponsesType)
    : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        PerformanceSurveyResponsesViewModel(type) as T
}
