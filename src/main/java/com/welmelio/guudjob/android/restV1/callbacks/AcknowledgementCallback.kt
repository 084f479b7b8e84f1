/*
 * Receives the acknowledgement response from Retrofit's success hook and passes the internal
 * recognition and its configuration to the IAcknowledgementInterface given at construction. If the
 * response or the recognition is null, processUnexpectedError is called and onSuccess is not.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IAcknowledgementInterface
import com.welmelio.guudjob.android.restV1.responses.AcknowledgementResponse
import retrofit.Callback
import retrofit.client.Response

class AcknowledgementCallback(callback: IAcknowledgementInterface) : AbstractCallback(callback), Callback<AcknowledgementResponse> {
    override fun success(response: AcknowledgementResponse?, retrofitResponse: Response?) {
        response ?: run {
            processUnexpectedError(Exception("missing response"))
            return
        }

        // Only the recognition is checked; the configuration is passed on without any null check.
        val internalRecognition = (response.internalRecognition) ?: run {
            processUnexpectedError(Exception("missing internal recognition"))
            return
        }

        (restInterface as IAcknowledgementInterface).onSuccess(internalRecognition, response.internalRecognitionConfiguration)
    }
}
