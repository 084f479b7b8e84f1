package acknowledgement

import android.content.Context
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.userinterface.rating.question.BaseRatingQuestionsLoader
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

/** Loads the questions asked about an acknowledgement. */
class AcknowledgementService {

    fun load(context: Context, ratingId: String, listener: BaseRatingQuestionsLoader.Listener) {
        RestServices.getInstance().getAcknowledgementQuestions(ratingId, object : Callback<AcknowledgementQuestionsResponse> {
            override fun success(body: AcknowledgementQuestionsResponse, response: Response) {
                listener.onLoaded(body.questions.orEmpty())
            }

            override fun failure(error: RetrofitError) {
                listener.onFailure()
            }
        })
    }
}
