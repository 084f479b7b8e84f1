/*
 * Builds SurveySubmitViewModel from the values given to the factory.
 */
package app.survey.performance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers

class SurveySubmitViewModelFactory(
    private val profileId: String,

    private val surveyId: String,

    private val blockAnswers: List<PerformanceSurveyBlockAnswers>,
    private val surveyType: String,
    private val periodId: String?
) : ViewModelProvider.Factory {

    /**
     * Ignores modelClass and always builds SurveySubmitViewModel through an unchecked cast to T.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return SurveySubmitViewModel(profileId, surveyId, blockAnswers,  surveyType, periodId) as T
    }
}
