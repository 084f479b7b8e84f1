/*
 * Forwards the rating configuration from a response to IInternalRatingConfigurationInterface. Only
 * a null response is treated as an error.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IInternalRatingConfigurationInterface
import com.welmelio.guudjob.android.restV1.responses.InternalRatingConfigurationResponse
import retrofit.Callback
import retrofit.client.Response

class InternalRatingConfigurationCallback(callback: IInternalRatingConfigurationInterface) : AbstractCallback(callback), Callback<InternalRatingConfigurationResponse> {

    override fun success(internalRatingConfigurationResponse: InternalRatingConfigurationResponse?, response: Response?) {
        // The configuration itself is not checked, so it reaches onSuccess as the response holds
        // it. The non-null cast below throws if restInterface is null.
        if (internalRatingConfigurationResponse == null) {
            processUnexpectedError(Exception("no response received"))
            return
        }

        (restInterface as IInternalRatingConfigurationInterface).onSuccess(internalRatingConfigurationResponse.configuration)
    }
}
