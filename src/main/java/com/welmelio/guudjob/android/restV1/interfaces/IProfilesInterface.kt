/*
 * Receives the raw paged profiles response, including its pagination node.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.responses.ProfilesResponse

interface IProfilesInterface : IRestInterface {
    fun onSuccess(response: ProfilesResponse)
}
