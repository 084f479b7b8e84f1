/*
 * Builds SurveyAnswersViewModel from the values passed in, since that model has no no-argument
 * constructor.
 */
package app.questions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welmelio.guudjob.android.models.BlockQuestionResponse

class SurveyAnswersViewModelFactory(private val profileId: String,
        private val surveyId: String,
        private val internalRecognitionId: String,
        private val answers: List<BlockQuestionResponse>,
        private val readOnly: Boolean)
        : ViewModelProvider.Factory {

    /**
     * modelClass is ignored and the result is always a SurveyAnswersViewModel, so callers must
     * request only that class or a ClassCastException follows at the call site.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return SurveyAnswersViewModel(
            profileId,
            surveyId,
            internalRecognitionId,
            answers,
            readOnly
        ) as T
    }

}
