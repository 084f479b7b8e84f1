/*
 * Hands the whole open ratings response to IOpenRatingsInterface. None of its fields is checked
 * here, and the non-null cast throws if restInterface is null.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IOpenRatingsInterface
import com.welmelio.guudjob.android.restV1.responses.OpenRatingsResponse
import retrofit.Callback
import retrofit.client.Response

class OpenRatingsCallback(callback: IOpenRatingsInterface) : AbstractCallback(callback), Callback<OpenRatingsResponse> {

    override fun success(ratingsResponse: OpenRatingsResponse, response: Response) {
        (restInterface as IOpenRatingsInterface).onSuccess(ratingsResponse)
    }
}
