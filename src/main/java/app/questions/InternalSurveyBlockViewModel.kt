/*
 * Sends the answers collected for a survey and profile through SurveyRepository. Blocks whose
 * answers list is empty are dropped before sending.
 */
package app.questions

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.data.network.models.InternalSurveyBlockAnswers
import resource.Resource
import com.welmelio.guudjob.data.network.SurveyRepository

class InternalSurveyBlockViewModel(private val profileId: String,
                                   private val surveyId: String,
                                   private val blockAnswers: List<InternalSurveyBlockAnswers>) : ViewModel() {
    private val repository: SurveyRepository by lazy { SurveyRepository() }

    /**
     * Because of lazy, the send starts once, on the first read of blocks, and later reads get the
     * same LiveData.
     */
    val blocks: LiveData<Resource> by lazy {
        repository.sendAnswers(profileId, surveyId, blockAnswers.filter { it.answers.isNotEmpty() })
    }
}
