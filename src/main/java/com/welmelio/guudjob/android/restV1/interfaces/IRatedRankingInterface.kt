/*
 * Receives the raw rated ranking response: its items, meta and pagination.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.responses.RatedRankingResponse

interface IRatedRankingInterface : IRestInterface {
    fun onSuccess(response: RatedRankingResponse)
}
