/*
 * Ranking version of the user progress screen: it supplies four ranking badge drawables, plural
 * point text and a RankingPresenter for the user id stored in the arguments by newInstance.
 */
package app.ranking

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.common.userprogress.UserProgressFragment

internal class RankingFragment : UserProgressFragment() {
    companion object Factory {
        fun newInstance(userId: String): Fragment {
            val bundle = Bundle()
            bundle.putString("userId", userId)

            val fragment = RankingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun badgeDrawableIds(): IntArray {
        return intArrayOf(
            R.drawable.ic_user_ranking_badge_1,
            R.drawable.ic_user_ranking_badge_2,
            R.drawable.ic_user_ranking_badge_3,
            R.drawable.ic_user_ranking_badge_4
        )
    }

    override fun formatPoints(points: Double): String {
        // Points are truncated toward zero, so 2.9 becomes 2, and that same integer both picks the
        // plural form and fills the format argument.
        val pointsInt = points.toInt()
        return resources.getQuantityString(R.plurals.points, pointsInt, pointsInt)
    }

    override fun createPresenter(): RankingPresenter {
        // This throws if the fragment has no activity or no arguments; a missing userId falls back
        // to an empty string.
        return RankingPresenter(
            activity!!,
            arguments!!.getString("userId", "")
        )
    }
}
