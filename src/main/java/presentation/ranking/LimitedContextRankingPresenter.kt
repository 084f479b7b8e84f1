/*
 * Same context ranking load as ContextRankingPresenter, except the limited flag passed to
 * fetchRanking is true.
 */
package presentation.ranking

import android.content.Context
import app.acknowledgement.RankingRepository
import com.welmelio.guudjob.userinterface.ranking.common.RankingPresenter

class LimitedContextRankingPresenter(context: Context, userId: String) : RankingPresenter(context, userId) {

    override fun loadRanking() {
        RankingRepository().fetchRanking(userId, true, RankingPresenter.RankingCallback(this))
    }
}
