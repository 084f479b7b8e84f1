/*
 * Passes a Retrofit success for the rated ranking straight to the listener's onSuccess, with no
 * checks on the body, since the parameter is declared non-null.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IRatedRankingInterface
import com.welmelio.guudjob.android.restV1.responses.RatedRankingResponse

import retrofit.Callback
import retrofit.client.Response

/**
 * restInterface is cast to the listener type this constructor requires; any other type there would
 * throw ClassCastException.
 */
class RatedRankingCallback(callback: IRatedRankingInterface) : AbstractCallback(callback), Callback<RatedRankingResponse> {
    override fun success(rankingResponse: RatedRankingResponse, response: Response) {
        (restInterface as IRatedRankingInterface).onSuccess(rankingResponse)
    }
}
