/*
 * Returns a SurveyViewModel for the profile id whatever class is asked for. The cast is unchecked,
 * so a mismatch surfaces only where the result is used.
 */
package app.survey.performance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SurveyViewModelFactory(private val profileId: String) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = SurveyViewModel(profileId) as T

}
