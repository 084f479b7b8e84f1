/*
 * Supplies the two tabs of the chat screen: notifications at position 0 and chat history at
 * position 1. Titles and fragments follow the same positions, and getCount fixes the total at 2,
 * so any other position throws.
 */
package chat2

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.usernotification.UserNotificationsFragment

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab is resumed, so
 * ChatHistoryFragment refreshes only when its tab is shown.
 */
class ChatPagerAdapter(fm: FragmentManager, private val context: Context) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> context.getString(R.string.notifications_title)
            1 -> context.getString(R.string.chat_history_tab_title)
            else -> throw RuntimeException("ViewPager out of index")
        }
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> UserNotificationsFragment.newInstance()
            1 -> ChatHistoryFragment.newInstance()
            else -> throw RuntimeException("ViewPager out of index")
        }
    }

    override fun getCount(): Int {
        return 2
    }
}
