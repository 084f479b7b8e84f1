/*
 * Supplies a view pager with exactly two ranking pages for one user, building each page's fragment
 * from its position and taking its tab title from the titles list at the same index.
 */
package app.ranking.pager

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.welmelio.guudjob.userinterface.ranking.common.UserRankingFragment

import presentation.ranking.ActivityRankingFragment
import presentation.ranking.ContextRankingFragment

/**
 * Adapter for the rankings viewpager
 */
class RankingPagerAdapter(private val userId: String, private val titles: List<String>, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): UserRankingFragment = when (position) {
        0 -> ContextRankingFragment.newInstance(userId)
        1 -> ActivityRankingFragment.newInstance(userId)
        else -> throw Exception("this cannot happen")
    }

    /**
     * Indexes titles directly, so the list needs at least two entries, one per page, or this
     * throws.
     */
    override fun getPageTitle(position: Int): String {
        return titles[position]
    }

    override fun getCount() = 2
}
