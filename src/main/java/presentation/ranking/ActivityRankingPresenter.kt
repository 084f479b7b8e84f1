/*
 * Loads a user's activity ranking from a new RankingRepository, passing the limited flag and a
 * RankingCallback bound to this presenter.
 */
package presentation.ranking

import android.content.Context
import app.acknowledgement.RankingRepository
import com.welmelio.guudjob.userinterface.ranking.common.RankingPresenter

class ActivityRankingPresenter(context: Context, userId: String, private val limited: Boolean = false) : RankingPresenter(context, userId) {

    override fun loadRanking() {
        RankingRepository().fetchActivityRanking(userId, limited, RankingPresenter.RankingCallback(this))
    }
}
