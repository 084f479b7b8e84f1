/*
 * Fetches the context or activity ranking, maps the response items to RankingItem and hands them
 * to a RankingPresenter.RankingCallback, cut to LIMITED_ROWS when limited. Both calls request page
 * 1 only, and failures reach callback.onFailure through ErrorCallback. A null item list becomes an
 * empty ranking rather than a failure.
 */
package app.acknowledgement

import callbacks.ErrorCallback
import com.welmelio.guudjob.android.models.RankingItem
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IRatedRankingInterface
import com.welmelio.guudjob.android.restV1.interfaces.IRaterRankingInterface
import com.welmelio.guudjob.android.restV1.mapper.RatedRankingItemMapper
import com.welmelio.guudjob.android.restV1.mapper.RaterRankingItemMapper
import com.welmelio.guudjob.android.restV1.responses.RatedRankingResponse
import com.welmelio.guudjob.android.restV1.responses.RaterRankingResponse
import com.welmelio.guudjob.userinterface.ranking.common.RankingPresenter

/**
 * The two rankings of a user: the context ranking (users rated in the same job, by rating) and the
 * activity ranking (raters of the main company, by points). A limited ranking is its first rows.
 */
class RankingRepository(private val services: RestServices = RestServices.getInstance()) {

    fun fetchRanking(userId: String, limited: Boolean, callback: RankingPresenter.RankingCallback) {
        // userId selects whose ranking is asked for; only page 1 is requested.
        services.getRatedRanking(userId, 1, object : IRatedRankingInterface, ErrorCallback(callback::onFailure) {
            override fun onSuccess(response: RatedRankingResponse) =
                deliver(RatedRankingItemMapper().transform(response.items ?: emptyList()), limited, callback)
        })
    }

    fun fetchActivityRanking(userId: String, limited: Boolean, callback: RankingPresenter.RankingCallback) {
        // No user id is sent with this request, so userId takes no part in it.
        services.getRaterRanking(1, object : IRaterRankingInterface, ErrorCallback(callback::onFailure) {
            override fun onSuccess(response: RaterRankingResponse) =
                deliver(RaterRankingItemMapper().transform(response.items ?: emptyList()), limited, callback)
        })
    }

    /**
     * take never fails on a short list: with 2 items and LIMITED_ROWS 3, both items are returned.
     */
    private fun deliver(items: List<RankingItem>, limited: Boolean, callback: RankingPresenter.RankingCallback) =
        callback.onRanking(if (limited) items.take(LIMITED_ROWS) else items)


    companion object {
        // RankingService uses the same constant, so both limited views show the same row count.
        const val LIMITED_ROWS = 3
    }
}
