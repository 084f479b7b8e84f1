/*
 * Supplies the user detail pager's pages: a user info page first, then one page per profile. A
 * user with no profiles gets a single placeholder page instead. The placeholder differs when
 * RatingIcons.isCurrentUser reports the user as the current one.
 */
package userdetail

import android.content.res.Resources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.logging.RatingIcons
import app.profile.ProfileDetailFragment
import app.user.fragment.CurrentUserNoProfilesFragment
import app.user.fragment.NoProfilesFragment
import app.userdetail.UserInfoFragment
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration

class UserDetailPagerAdapter(private val user: User,
                             private val configuration: UserDetailConfiguration,
                             private val resources: Resources,
                             fragmentManager: FragmentManager)
    : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * A user with no profiles still has two pages, info plus placeholder; a user with three
     * profiles has 4.
     */
    override fun getCount(): Int = if (user.profiles.isEmpty()) 2 else user.profiles.size + 1

    override fun getItem(position: Int): Fragment {
        // The branches are checked in order, so position 0 is always the info page and a
        // placeholder appears only at position 1. Profile pages map position p to profiles[p - 1].
        return when {
            position == 0 -> UserInfoFragment.newInstance(user, configuration)
            user.profiles.isEmpty() && RatingIcons.isCurrentUser(user.id) -> CurrentUserNoProfilesFragment.newInstance()
            user.profiles.isEmpty() -> NoProfilesFragment.newInstance()
            else -> ProfileDetailFragment.newInstance(user.profiles[position - 1].id)
        }
    }

    override fun getPageTitle(position: Int): String {
        // Position 0 is user info; every later tab is a profile (or the no-profile placeholder).
        return when (position) {
            0 -> resources.getString(R.string.user_detail_first_tab)
            else -> resources.getString(R.string.user_detail_second_tab)
        }
    }
}
