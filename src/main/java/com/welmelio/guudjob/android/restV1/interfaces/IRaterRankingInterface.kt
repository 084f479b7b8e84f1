/*
 * Receives the raw rater ranking response: its items plus its pagination.
 */
package com.welmelio.guudjob.android.restV1.interfaces

import com.welmelio.guudjob.android.restV1.responses.RaterRankingResponse

interface IRaterRankingInterface : IRestInterface {
    fun onSuccess(response: RaterRankingResponse)
}
