/*
 * Delivers a void rate and its configuration from an open-rating response to IOpenRatingInterface
 * in a single call. Either value missing returns through processUnexpectedError.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IOpenRatingInterface
import com.welmelio.guudjob.android.restV1.responses.GetOpenRatingResponse
import retrofit.Callback
import retrofit.client.Response

class OpenRatingCallback(callback: IOpenRatingInterface) : AbstractCallback(callback), Callback<GetOpenRatingResponse> {

    override fun success(getOpenRatingResponse: GetOpenRatingResponse?, response: Response?) {
        // The cast runs before any check. A null restInterface, or one of another type, throws
        // here even when the response would fail validation.
        val openRateInterface = restInterface as IOpenRatingInterface

        // A missing rate or configuration is reported as unexpected, so onSuccess gets both values or
        // neither.
        val openRateEntity = getOpenRatingResponse?.voidRate ?: return processUnexpectedError(Exception("missing void rate"))
        // No ?. is needed on this line. The elvis return above has already smart-cast
        // getOpenRatingResponse to non-null.
        val rateConfiguration = getOpenRatingResponse.voidRateConfiguration ?: return processUnexpectedError(Exception("missing void rate configuration"))

        openRateInterface.onSuccess(openRateEntity, rateConfiguration)
    }
}
