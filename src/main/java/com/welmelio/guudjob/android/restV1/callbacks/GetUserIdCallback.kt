/*
 * Extracts the user id from a response and passes it to IGetUserIdInterface. A missing body or a
 * missing id is reported as an unexpected error.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IGetUserIdInterface
import com.welmelio.guudjob.android.restV1.responses.GetUserIdResponse
import retrofit.Callback
import retrofit.client.Response

class GetUserIdCallback(callback: IGetUserIdInterface) : AbstractCallback(callback), Callback<GetUserIdResponse> {

    override fun success(getUserIdResponse: GetUserIdResponse?, response: Response?) {
        if (getUserIdResponse == null) {
            processUnexpectedError(Exception("no response received"))
            return
        }

        // Holding the id in a local val lets the null check smart-cast it. The trailing nullable
        // cast skips onSuccess, with no error, when restInterface is null.
        val userId = getUserIdResponse.id
        if (userId == null) {
            processUnexpectedError(Exception("no user id received"))
            return
        }

        (restInterface as IGetUserIdInterface?)?.onSuccess(userId)
    }
}
