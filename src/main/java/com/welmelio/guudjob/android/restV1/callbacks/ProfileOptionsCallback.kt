/*
 * Validates a profile options response and hands its list of ProfileOptionEntity to
 * IProfileOptionsInterface. Unlike most of these callbacks, it also routes a failed interface cast
 * to processUnexpectedError.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.entity.ProfileOptionEntity
import com.welmelio.guudjob.android.restV1.interfaces.IProfileOptionsInterface
import com.welmelio.guudjob.android.restV1.responses.ProfileOptionsResponse
import retrofit.Callback
import retrofit.client.Response

class ProfileOptionsCallback(callback: IProfileOptionsInterface) : AbstractCallback(callback), Callback<ProfileOptionsResponse> {

    override fun success(profileOptionsResponse: ProfileOptionsResponse?, response: Response?) {
        if (profileOptionsResponse == null) {
            processUnexpectedError(Exception("no response received"))
            return
        }

        // Only null is rejected. An empty options list still reaches onSuccess.
        val profileOptions: List<ProfileOptionEntity>? = profileOptionsResponse.profiles
        if (profileOptions == null) {
            processUnexpectedError(Exception("no options received"))
            return
        }

        // Safe cast: restInterface may not implement IProfileOptionsInterface.
        val profileOptionsInterface = restInterface as? IProfileOptionsInterface
        // A null restInterface and one of another type both end here. The failure is reported
        // rather than thrown, so onSuccess runs only with a valid receiver.
        if (profileOptionsInterface == null) {
            processUnexpectedError(Exception("no options received"))
            return
        }

        profileOptionsInterface.onSuccess(profileOptions)
    }
}
