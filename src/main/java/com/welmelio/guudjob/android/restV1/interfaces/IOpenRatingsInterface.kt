/*
 * Receives the whole paged open ratings response, pagination included, still unmapped.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.responses.OpenRatingsResponse

interface IOpenRatingsInterface : IRestInterface {
    fun onSuccess(response: OpenRatingsResponse)
}
