/*
 * Pulls the image code out of a splash image response and delivers it to IGetSplashImageInterface.
 * A missing body or a missing code goes to processUnexpectedError.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IGetSplashImageInterface
import com.welmelio.guudjob.android.restV1.responses.GetSplashImageResponse
import retrofit.Callback
import retrofit.client.Response

class GetSplashImageCallback(callback: IGetSplashImageInterface) : AbstractCallback(callback), Callback<GetSplashImageResponse> {

    override fun success(getSplashImageResponse: GetSplashImageResponse?, response: Response?) {
        if (getSplashImageResponse == null) {
            processUnexpectedError(Exception("no response received"))
            return
        }

        // The code is copied into a local val so the null check smart-casts it, and onSuccess can
        // take it without !!. The later cast is nullable, so a null restInterface skips the call
        // silently.
        val imageCode = getSplashImageResponse.imageCode
        if (imageCode == null) {
            processUnexpectedError(Exception("no image code received"))
            return
        }

        (restInterface as IGetSplashImageInterface?)?.onSuccess(imageCode)
    }
}
