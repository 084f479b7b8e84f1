/*
 * Checks a Retrofit success for whether a screen should be shown: a missing body and a missing
 * result each become an unexpected error with its own message, and only when both exist does the
 * listener get the result together with the profile.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IShouldShowGlovoScreenInterface
import com.welmelio.guudjob.android.restV1.responses.ShouldShowGlovoScreenResponse

import retrofit.Callback
import retrofit.client.Response

class ShouldShowGlovoScreenCallback(callback: IShouldShowGlovoScreenInterface) : AbstractCallback(callback), Callback<ShouldShowGlovoScreenResponse> {
    override fun success(shouldShowResponse: ShouldShowGlovoScreenResponse?, response: Response?) {
        if (shouldShowResponse == null) {
            processUnexpectedError(Exception("no response received"))
        } else if (shouldShowResponse.result == null) {
            // Only result is required; profile is passed on unchecked.
            processUnexpectedError(Exception("no result received"))
        } else {
            (restInterface as IShouldShowGlovoScreenInterface).onSuccess(shouldShowResponse.result, shouldShowResponse.profile)
        }
    }
}
