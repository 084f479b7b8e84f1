/*
 * Checks a Retrofit user response and hands the user with its detail configuration to the
 * listener; a missing body or missing user becomes an unexpected error.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IUserInterface
import com.welmelio.guudjob.android.restV1.responses.UserResponse

import retrofit.Callback
import retrofit.client.Response

class UserCallback(iui : IUserInterface) : AbstractCallback(iui), Callback<UserResponse> {
    override fun success(userResponse: UserResponse?, response: Response) {
        if (userResponse == null) {
            processUnexpectedError(Exception("missing response"))
        } else {
            // Destructuring follows UserResponse's component order; only user is checked, and
            // userDetailConfiguration goes on unchecked.
            val (user, userDetailConfiguration) = userResponse

            if (user == null) {
                processUnexpectedError(Exception("missing user"))
            } else {
                (restInterface as IUserInterface).onSuccess(user, userDetailConfiguration)
            }
        }
    }
}
