/*
 * Requires a profile in the response and passes it, with the optional profile configuration, to
 * IProfileInterface. A null body or a missing profile is reported as unexpected.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IProfileInterface
import com.welmelio.guudjob.android.restV1.responses.ProfileResponse
import retrofit.Callback
import retrofit.client.Response

class ProfileCallback(callback: IProfileInterface) : AbstractCallback(callback), Callback<ProfileResponse> {

    override fun success(profileResponse: ProfileResponse?, response: Response) {
        if (profileResponse == null) {
            processUnexpectedError(Exception("missing response"))
            return
        }

        // The configuration is forwarded even when null. Only the profile is mandatory.
        val profileConfiguration = profileResponse.profileConfiguration
        val profile = profileResponse.profile

        if (profile == null) {
            processUnexpectedError(Exception("no profile node received"))
            return
        }

        (restInterface as IProfileInterface).onSuccess(profile, profileConfiguration)
    }
}
