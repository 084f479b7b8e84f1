/*
 * Checks a Retrofit user search response and forwards the searched users to the listener; a
 * missing body or missing list each raise an unexpected error and return before the listener is
 * reached.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IUserSearchCallback
import com.welmelio.guudjob.android.restV1.responses.UserSearchResponse

import retrofit.Callback
import retrofit.client.Response

class UserSearchCallback(callback: IUserSearchCallback) : AbstractCallback(callback), Callback<UserSearchResponse> {
    override fun success(userSearchResponse: UserSearchResponse?, response: Response?) {
        if (userSearchResponse == null) {
            processUnexpectedError(Exception("missing response"))

            return
        }

        val searchedUsers = userSearchResponse.searchedUsers

        // An empty list is not an error here; only null stops the call.
        if (searchedUsers == null) {
            processUnexpectedError(Exception("missing searched users"))

            return
        }

        (restInterface as IUserSearchCallback).onSuccess(searchedUsers)
    }
}
