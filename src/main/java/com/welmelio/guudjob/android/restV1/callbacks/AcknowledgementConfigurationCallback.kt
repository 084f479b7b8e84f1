/*
 * Hands the configuration from a successful Retrofit call to the
 * IAcknowledgementConfigurationInterface held as restInterface. Only the response itself is
 * null-checked. A missing response is reported through processUnexpectedError and stops there,
 * while the configuration field is forwarded unchecked.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IAcknowledgementConfigurationInterface
import com.welmelio.guudjob.android.restV1.responses.AcknowledgementConfigurationResponse
import retrofit.Callback
import retrofit.client.Response

class AcknowledgementConfigurationCallback(callback: IAcknowledgementConfigurationInterface) : AbstractCallback(callback), Callback<AcknowledgementConfigurationResponse> {
    override fun success(response: AcknowledgementConfigurationResponse?, retrofitResponse: Response?) {
        response ?: run {
            processUnexpectedError(Exception("no response received"))
            return
        }

        (restInterface as IAcknowledgementConfigurationInterface).onSuccess(response.configuration)
    }
}
