package app.acknowledgement

import com.welmelio.guudjob.android.models.RankingItem
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IRatedRankingInterface
import com.welmelio.guudjob.android.restV1.interfaces.IRaterRankingInterface
import com.welmelio.guudjob.android.restV1.interfaces.IRestInterface
import com.welmelio.guudjob.android.restV1.mapper.RatedRankingItemMapper
import com.welmelio.guudjob.android.restV1.mapper.RaterRankingItemMapper
import com.welmelio.guudjob.android.restV1.responses.RatedRankingResponse
import com.welmelio.guudjob.android.restV1.responses.RaterRankingResponse
import com.welmelio.guudjob.userinterface.ranking.common.RankingPresenter
import failure.FailureType

/**
 * The two rankings of a user: the context ranking (users rated in the same job, by rating) and the
 * activity ranking (raters of the main company, by points). A limited ranking is its first rows.
 */
class RankingRepository(private val services: RestServices = RestServices.getInstance()) {

    fun fetchRanking(userId: String, limited: Boolean, callback: RankingPresenter.RankingCallback) {
        services.getRatedRanking(userId, 1, object : IRatedRankingInterface, FailureForwarder(callback) {
            override fun onSuccess(response: RatedRankingResponse) =
                deliver(RatedRankingItemMapper().transform(response.items ?: emptyList()), limited, callback)
        })
    }

    fun fetchActivityRanking(userId: String, limited: Boolean, callback: RankingPresenter.RankingCallback) {
        services.getRaterRanking(1, object : IRaterRankingInterface, FailureForwarder(callback) {
            override fun onSuccess(response: RaterRankingResponse) =
                deliver(RaterRankingItemMapper().transform(response.items ?: emptyList()), limited, callback)
        })
    }

    private fun deliver(items: List<RankingItem>, limited: Boolean, callback: RankingPresenter.RankingCallback) =
        callback.onRanking(if (limited) items.take(LIMITED_ROWS) else items)

    private open class FailureForwarder(private val callback: RankingPresenter.RankingCallback) : IRestInterface {
        override fun onNetworkFailure() { callback.onFailure(FailureType.NETWORK) }
        override fun onAuthenticationFailure() { callback.onFailure(FailureType.AUTHENTICATION) }
        override fun onForbiddenFailure() { callback.onFailure(FailureType.FORBIDDEN) }
        override fun onUserBanned() { callback.onFailure(FailureType.BANNED) }
        override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) {
            callback.onFailure(FailureType.AUTHENTICATION)
        }
        override fun onUserNoLongerExists() { callback.onFailure(FailureType.USER_NO_LONGER_EXISTS) }
        override fun onUnknownFailure(ex: Exception?) { callback.onFailure(FailureType.UNKNOWN) }
    }

    companion object {
        const val LIMITED_ROWS = 3
    }
}
