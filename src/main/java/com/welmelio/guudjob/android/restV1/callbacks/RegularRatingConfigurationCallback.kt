/*
 * Turns a Retrofit success for the regular rating configuration into a listener call: a null body
 * is reported as an unexpected error, otherwise only its configuration is passed on and the rest
 * is dropped.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IRegularRatingConfigurationInterface
import com.welmelio.guudjob.android.restV1.responses.RegularRatingConfigurationResponse

import retrofit.Callback
import retrofit.client.Response

class RegularRatingConfigurationCallback(callback: IRegularRatingConfigurationInterface) : AbstractCallback(callback), Callback<RegularRatingConfigurationResponse> {
    override fun success(configurationResponse: RegularRatingConfigurationResponse?, response: Response?) {
        if (configurationResponse == null) {
            // Both parameters are nullable, so a missing body reaches this branch instead of
            // failing on entry.
            processUnexpectedError(Exception("no response received"))
        } else {
            (restInterface as IRegularRatingConfigurationInterface).onSuccess(configurationResponse.configuration)
        }
    }
}
