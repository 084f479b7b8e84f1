/*
 * Ranking fragment whose ActivityRankingPresenter is created with limited set to true, for the
 * user id read from its arguments.
 */
package presentation.ranking

import android.os.Bundle
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.ranking.common.UserRankingFragment

class LimitedActivityRankingFragment : UserRankingFragment() {

    override fun createPresenter(): BasePresenter {
        return ActivityRankingPresenter(activity!!, readUserIdArgument(), limited = true)
    }

    companion object {
        fun newInstance(userId: String): LimitedActivityRankingFragment {
            return LimitedActivityRankingFragment().apply {
                arguments = Bundle().apply {
                    putString("userId", userId)
                    // The stored flag is true here, matching the limited presenter built in
                    // createPresenter.
                    putBoolean("limited", true)
                }
            }
        }
    }

}
