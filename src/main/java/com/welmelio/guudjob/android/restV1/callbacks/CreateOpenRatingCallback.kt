/*
 * Handles the result of creating an open rating. On success the voidRate is passed to onSuccess,
 * and a missing voidRate is an unexpected error. On failure, one code is mapped to its own
 * listener call.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ICreateOpenRatingInterface
import com.welmelio.guudjob.android.restV1.responses.CreateOpenRatingResponse
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

class CreateOpenRatingCallback(callback: ICreateOpenRatingInterface): AbstractCallback(callback), Callback<CreateOpenRatingResponse> {
    @Throws(Exception::class)
    override fun processErrorWithCode(error: RetrofitError) {
        // error code 6: maximum number of ratings exceeded
        if (getErrorCode(error) == 6) {
            (restInterface as ICreateOpenRatingInterface).onMaxNumberOfRatingsExceeded()
        } else {
            super.processErrorWithCode(error)
        }
    }

    override fun success(createResponse: CreateOpenRatingResponse, response: Response) {
        val voidRate = (createResponse.voidRate) ?: run {
            processUnexpectedError(Exception("missing void rate"))
            return
        }

        (restInterface as ICreateOpenRatingInterface).onSuccess(voidRate)
    }
}
