/*
 * Holds survey state for one profile. The profile and the stored answers are requested once, when
 * the view model is built. The survey and its draft are loaded only on request. Set survey before
 * calling either loader. Before loadDraft, also set surveyPeriod with a non-null draft id. The
 * loaders use non-null assertions and throw otherwise. Each call replaces the exposed LiveData, so
 * observers must subscribe to the new value.
 */
package app.survey.performance

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.android.models.SurveyPeriod
import com.welmelio.guudjob.data.network.models.PerformanceSurveyBlockAnswers
import repositories.ConsentStore
import resource.Resource
import com.welmelio.guudjob.data.network.SurveyRepository

class SurveyViewModel(private val profileId: String) : ViewModel() {

    private val repository by lazy { SurveyRepository() }
    private val answersRepository by lazy { ConsentStore() }

    var surveyPeriod: SurveyPeriod? = null
    var survey: Survey? = null

    val profileLoad = repository.loadProfile(profileId)

    var surveyState: LiveData<Resource>? = null
        private set

    var draftState: LiveData<Resource>? = null
        private set

    /**
     * A set, so an answer equal to one already held is not added twice.
     */
    val answers = mutableSetOf<PerformanceSurveyBlockAnswers>()

    val answersState = answersRepository.load(profileId)

    fun loadSurvey() {
        surveyState = repository.loadSurvey(profileId, survey!!.id)
    }

    fun loadDraft() {
        draftState = repository.loadDraft(
            profileId,
            survey!!.id,
            surveyPeriod!!.surveyResponseDraftId!!,
            surveyPeriod!!.id
        )
    }

}
