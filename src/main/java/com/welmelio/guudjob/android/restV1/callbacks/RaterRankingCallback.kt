/*
 * Passes a Retrofit success for the rater ranking straight to the listener's onSuccess, with no
 * checks on the body, since the parameter is declared non-null.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IRaterRankingInterface
import com.welmelio.guudjob.android.restV1.responses.RaterRankingResponse

import retrofit.Callback
import retrofit.client.Response

/**
 * restInterface is cast to the listener type this constructor requires; any other type there would
 * throw ClassCastException.
 */
class RaterRankingCallback(callback: IRaterRankingInterface) : AbstractCallback(callback), Callback<RaterRankingResponse> {
    override fun success(rankingResponse: RaterRankingResponse, response: Response) {
        (restInterface as IRaterRankingInterface).onSuccess(rankingResponse)
    }
}
