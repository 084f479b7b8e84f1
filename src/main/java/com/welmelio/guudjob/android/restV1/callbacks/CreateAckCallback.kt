/*
 * Reports a newly created acknowledgement to the ICreateAckInterface as its internal recognition
 * together with a survey.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ICreateAckInterface
import com.welmelio.guudjob.android.restV1.responses.CreateAckResponse
import retrofit.Callback
import retrofit.client.Response

class CreateAckCallback(callback: ICreateAckInterface): AbstractCallback(callback), Callback<CreateAckResponse> {
    /**
     * The response parameter is non-null here, so only the recognition is checked. The survey is
     * forwarded as it is.
     */
    override fun success(ackResponse: CreateAckResponse, response: Response) {
        val internalRecognition = (ackResponse.internalRecognition) ?: run {
            processUnexpectedError(Exception("missing internal recognition"))
            return
        }

        (restInterface as ICreateAckInterface).onSuccess(internalRecognition, ackResponse.survey)
    }
}
