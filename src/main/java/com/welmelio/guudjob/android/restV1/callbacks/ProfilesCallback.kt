/*
 * Passes the whole profiles response to IProfilesInterface without checking any field. The
 * non-null cast throws if restInterface is null.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IProfilesInterface
import com.welmelio.guudjob.android.restV1.responses.ProfilesResponse
import retrofit.Callback
import retrofit.client.Response

class ProfilesCallback(callback: IProfilesInterface) : AbstractCallback(callback), Callback<ProfilesResponse> {

    override fun success(profilesResponse: ProfilesResponse, response: Response) {
        (restInterface as IProfilesInterface).onSuccess(profilesResponse)
    }
}
