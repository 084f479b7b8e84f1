/*
 * Builds SurveyBlockViewModel for ViewModelProvider, passing along the four ids, because that view
 * model only has a constructor with arguments.
 */
package app.questions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SurveyBlockViewModelFactory(private val surveyId: String, private val blockId: String, private val profileId: String, private val extraId: String?) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // modelClass is ignored; the result is cast to whatever T was requested.
        return SurveyBlockViewModel(surveyId, blockId, profileId, extraId) as T
    }

}
