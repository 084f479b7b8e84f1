/*
 * Ranking fragment whose presenter is an ActivityRankingPresenter for the user id read from its
 * arguments, built with the unlimited default.
 */
package presentation.ranking

import android.os.Bundle
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.ranking.common.UserRankingFragment

class ActivityRankingFragment : UserRankingFragment() {

    override fun createPresenter(): BasePresenter {
        return ActivityRankingPresenter(activity!!, readUserIdArgument())
    }

    companion object {
        fun newInstance(userId: String): ActivityRankingFragment {
            return ActivityRankingFragment().apply {
                arguments = Bundle().apply {
                    // The limited flag here is false, matching the presenter this fragment
                    // creates.
                    putString("userId", userId)
                    putBoolean("limited", false)
                }
            }
        }
    }

}
