/*
 * Holds the inputs for one survey answers screen and exposes the repository's load result.
 */
package app.questions

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import resource.Resource
import app.data.SurveyAnswersRepository
import com.welmelio.guudjob.android.models.BlockQuestionResponse

class SurveyAnswersViewModel(private val profileId: String,
        private val surveyId: String,
        private val internalRecognitionId: String,
        private val answers: List<BlockQuestionResponse>,
        private val readOnly: Boolean)
    : ViewModel() {

    private val repository: SurveyAnswersRepository by lazy { SurveyAnswersRepository() }

    /**
     * Lazy, so the load starts on first access and the same LiveData is returned for the
     * ViewModel's lifetime.
     */
    val results: LiveData<Resource> by lazy {
        repository.load(profileId, surveyId, internalRecognitionId, answers, readOnly)
    }
}
