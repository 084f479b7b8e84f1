/*
 * Sends the answers collected from survey blocks to the repository. submitSurvey asks the
 * repository on every call, while surveyData chooses the send method by surveyType once and caches
 * the LiveData. Both drop blocks that have no answers.
 */
package app.survey.performance

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import resource.Resource
import com.welmelio.guudjob.data.network.SurveyRepository
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers

class SurveySubmitViewModel(
    private val profileId: String,

    private val surveyId: String,

    private val blockAnswers: List<PerformanceSurveyBlockAnswers>,
    private val surveyType: String,

    private val periodId: String?
) : ViewModel() {

    /**
     * Created only when one of the send paths is first used.
     */
    private val repository: SurveyRepository by lazy { SurveyRepository() }

    /**
     * Requires a non-null periodId, or the !! throws.
     */
    fun submitSurvey(): LiveData<Resource> {
        return repository.submitSurvey(
            profileId,
            surveyId,
            periodId!!,
            blockAnswers.filter { it.answers.isNotEmpty() }
        )
    }

    // Only blocks that have at least one answer are sent.
    val surveyData : LiveData<Resource> by lazy {

        // For example, "push" calls sendPushSurvey without a period, while "performance" needs
        // periodId to be non-null; any other type throws on first access.
        when (surveyType) {
            "performance" -> repository.sendPerformanceSurvey(profileId, surveyId, periodId!!, blockAnswers.filter { it.answers.isNotEmpty() } )
            "push" -> repository.sendPushSurvey(profileId, surveyId, blockAnswers.filter { it.answers.isNotEmpty() } )
            "training" -> repository.sendTrainingSurvey(profileId, surveyId, blockAnswers.filter { it.answers.isNotEmpty() } )
            else -> throw RuntimeException("Invalid survey type")
        }
    }
}
