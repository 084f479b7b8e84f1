/*
 * Builds InternalSurveyViewModel with the profile id. create ignores modelClass, so it only works
 * when that class is requested.
 */
package app.questions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InternalSurveyViewModelFactory(private val profileId: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T
            = InternalSurveyViewModel(profileId) as T
}
