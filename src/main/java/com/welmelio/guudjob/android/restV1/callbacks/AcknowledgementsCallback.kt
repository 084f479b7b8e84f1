/*
 * Forwards the whole acknowledgements response object to the IAcknowledgementsInterface, without
 * unpacking any fields first. A null response goes to processUnexpectedError and the listener is
 * not called.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IAcknowledgementsInterface
import com.welmelio.guudjob.android.restV1.responses.AcknowledgementsResponse
import retrofit.Callback
import retrofit.client.Response

class AcknowledgementsCallback(callback: IAcknowledgementsInterface) : AbstractCallback(callback), Callback<AcknowledgementsResponse> {
    override fun success(response: AcknowledgementsResponse?, retrofitResponse: Response?) {
        response ?: run {
            processUnexpectedError(Exception("missing response"))
            return
        }

        (restInterface as IAcknowledgementsInterface).onSuccess(response)
    }
}
