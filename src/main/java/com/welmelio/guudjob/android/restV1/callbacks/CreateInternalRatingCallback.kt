/*
 * Passes the internal rating returned by a create call to the ICreateInternalRatingInterface. The
 * response type is non-null, so only internalRating is checked. If it is missing,
 * processUnexpectedError reports it and onSuccess is skipped.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ICreateInternalRatingInterface
import com.welmelio.guudjob.android.restV1.responses.CreateInternalRatingResponse
import retrofit.Callback
import retrofit.client.Response

class CreateInternalRatingCallback(callback: ICreateInternalRatingInterface): AbstractCallback(callback), Callback<CreateInternalRatingResponse> {
    override fun success(internalRatingResponse: CreateInternalRatingResponse, response: Response) {
        val internalRating = (internalRatingResponse.internalRating) ?: run {
            processUnexpectedError(Exception("missing internal rating"))
            return
        }

        (restInterface as ICreateInternalRatingInterface).onSuccess(internalRating)
    }
}
