package app.data

import androidx.lifecycle.LiveData
import com.welmelio.guudjob.android.models.BlockQuestionResponse
import com.welmelio.guudjob.data.network.ApiDataSource
import resource.Resource

/** Sends the answers of a recognition survey (or, when isRecognition is false, of a rating's survey). */
class SurveyAnswersRepository(private val api: ApiDataSource = ApiDataSource()) {

    /**
     * Every argument goes to the API unchanged, and its LiveData is returned as is.
     */
    fun load(profileId: String, surveyId: String, internalRecognitionId: String,
             answers: List<BlockQuestionResponse>, isRecognition: Boolean): LiveData<Resource> =
        api.createInternalRecognitionSurveyAnswers(profileId, surveyId, internalRecognitionId, answers, isRecognition)
}
