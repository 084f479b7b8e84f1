/*
 * Holds one survey block's data. It requests the block as soon as it is constructed, choosing the
 * extra-id variant when extraId is not null. It also exposes the LiveData of the latest answer
 * submission.
 */
package app.questions

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.welmelio.guudjob.android.models.SurveyBlock
import resource.Resource
import com.welmelio.guudjob.data.network.SurveyRepository

class SurveyBlockViewModel(surveyId: String, blockId: String, profileId: String, extraId: String?) : ViewModel() {

    private val repository by lazy { SurveyRepository() }

    /**
     * The lazy repository is created right here, because this initializer runs during
     * construction.
     */
    val blockResult = if (extraId == null)
        repository.loadBlock(surveyId, blockId, profileId)
    else repository.loadBlockWithExtra(surveyId, blockId, profileId, extraId)

    var surveyBlock: SurveyBlock? = null
    var answerResult: LiveData<Resource>? = null
        private set

    /**
     * Each call replaces answerResult, so anything observing the earlier LiveData does not see
     * this submission's result.
     */
    fun submitAnswer(questionId: String, optionId: String) {
        answerResult = repository.answerQuestion(questionId, optionId)
    }

}
