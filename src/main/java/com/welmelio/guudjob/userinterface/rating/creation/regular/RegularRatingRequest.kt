/*
 * Retrofit callback for the rating creation request. It unwraps the response body and passes the
 * rating, the survey and the points to the caller's interface, filling in defaults first.
 */
package com.welmelio.guudjob.userinterface.rating.creation.regular

import com.welmelio.guudjob.android.restV1.callbacks.AbstractCallback
import com.welmelio.guudjob.android.restV1.entity.InternalRecognitionSurveyEntity
import com.welmelio.guudjob.android.restV1.entity.RegularRatingEntity
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface
import retrofit.Callback
import retrofit.client.Response

/** Answer of POST /v1/rates: the created rating, the review survey to answer next, the points earned. */
data class CreateRegularRatingResponse(
    val rate: RegularRatingEntity?,
    val survey: InternalRecognitionSurveyEntity?,
    val earnedPoints: Int?
)

interface ICreateRegularRatingInterface : IRestInterface {
    fun onSuccess(rate: RegularRatingEntity, survey: InternalRecognitionSurveyEntity?, earnedPoints: Int)
}

class CreateRegularRatingCallback(callback: ICreateRegularRatingInterface) : AbstractCallback(callback),
    Callback<CreateRegularRatingResponse> {

    override fun success(createResponse: CreateRegularRatingResponse, response: Response) {
        // A body without rate is reported as an unexpected error and onSuccess is not called, so
        // implementers always get a non-null rate; a missing earnedPoints is passed as 0.
        val rate = createResponse.rate ?: run {
            processUnexpectedError(Exception("missing rate"))
            return
        }
        (restInterface as ICreateRegularRatingInterface).onSuccess(rate, createResponse.survey, createResponse.earnedPoints ?: 0)
    }
}
