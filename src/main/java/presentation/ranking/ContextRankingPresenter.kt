/*
 * Loads a user's ranking from a new RankingRepository with the limited flag fixed to false,
 * reporting through a RankingCallback for this presenter.
 */
package presentation.ranking

import android.content.Context
import app.acknowledgement.RankingRepository
import com.welmelio.guudjob.userinterface.ranking.common.RankingPresenter

class ContextRankingPresenter(context: Context, userId: String) : RankingPresenter(context, userId) {

    override fun loadRanking() {
        RankingRepository().fetchRanking(userId, false, RankingPresenter.RankingCallback(this))
    }
}
