/*
 * Supplies InternalSurveyBlockViewModel with its three constructor values. create ignores
 * modelClass, so the unchecked cast only holds when that class is requested.
 */
package app.questions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welmelio.guudjob.data.network.models.InternalSurveyBlockAnswers

class InternalSurveyBlockViewModelFactory(private val profileId: String,
                                          private val surveyId: String,
                                          private val blockAnswers: List<InternalSurveyBlockAnswers>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T
            = InternalSurveyBlockViewModel(profileId, surveyId, blockAnswers) as T
}
