/*
 * Ranking fragment whose presenter is a ContextRankingPresenter for the user id read from its
 * arguments, fetching the unlimited ranking.
 */
package presentation.ranking

import android.os.Bundle
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.ranking.common.UserRankingFragment

class ContextRankingFragment : UserRankingFragment() {

    override fun createPresenter(): BasePresenter {
        // context!! throws if the fragment is not attached when the presenter is created.
        return ContextRankingPresenter(this.context!!, this.readUserIdArgument())
    }

    companion object {
        fun newInstance(userId: String): ContextRankingFragment {
            return ContextRankingFragment().apply {
                arguments = Bundle().apply {
                    putString("userId", userId)
                    putBoolean("limited", false)
                }
            }
        }
    }

}
