/*
 * Wraps two Retrofit-1 calls about a single acknowledgement: fetching the questions asked about it
 * for a question-loader listener, and posting the answers keyed by question id. Both methods
 * return at once, and their results arrive only through the listener or the done lambda. Every
 * RetrofitError becomes one failure signal that carries no detail.
 */
package acknowledgement

import android.content.Context
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.responses.EmptyResponse
import com.welmelio.guudjob.userinterface.rating.question.BaseRatingQuestionsLoader
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

/** Loads the questions asked about an acknowledgement and sends their answers. */
class AcknowledgementService {

    fun load(context: Context, ratingId: String, listener: BaseRatingQuestionsLoader.Listener) {
        RestServices.getInstance().getAcknowledgementQuestions(ratingId, object : Callback<AcknowledgementQuestionsResponse> {
            override fun success(body: AcknowledgementQuestionsResponse, response: Response) {
                // A response without a questions node reaches the listener as an empty list, not
                // as a failure.
                listener.onLoaded(body.questions.orEmpty())
            }

            // Network, HTTP and conversion errors all end here alike, and the listener cannot tell
            // them apart.
            override fun failure(error: RetrofitError) {
                listener.onFailure()
            }
        })
    }

    /** Sends [answers] (by question id); [done] gets whether they were stored. */
    fun send(ratingId: String, answers: Map<String, String>, done: (Boolean) -> Unit) {
        RestServices.getInstance().answerAcknowledgementQuestions(ratingId, answers, object : Callback<EmptyResponse> {
            // Any success body counts as stored; the EmptyResponse content is not inspected.
            override fun success(body: EmptyResponse, response: Response) = done(true)
            override fun failure(error: RetrofitError) = done(false)
        })
    }
}
