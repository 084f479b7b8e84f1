/*
 * Draws the bottom bar for whichever screen hosts it. newInstance stores that screen's tab index
 * in the arguments, and onViewCreated marks the matching view as selected and sends every tap
 * through openTab and createIntent. Each onResume asks RestServices for the unseen counts, and
 * showBadge writes their sum on the chats badge, so the badge refreshes whenever the host screen
 * comes back to the front.
 */
package app.ui

import android.content.Context
import callbacks.ErrorCallback
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.android.restV1.interfaces.IGetAlertCountsUnseenInterface
import com.welmelio.guudjob.userinterface.chat.history.ChatAndNotificationsActivity
import com.welmelio.guudjob.userinterface.home.activity.HomeActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity

/**
 * The bar under the main screens: tab 0 chats and notifications, 1 home, 2 the user's own profile.
 * The selected tab is the screen that hosts it; tapping another opens that screen. Tab 0 carries the
 * count of unseen notifications and chats.
 */
class BottomNavigationFragment : Fragment() {

    companion object Factory {
        private const val ARG_SELECTED_TAB = "ARG_SELECTED_TAB"

        fun newInstance(selectedTab: Int): BottomNavigationFragment = BottomNavigationFragment().apply {
            arguments = Bundle().apply { putInt(ARG_SELECTED_TAB, selectedTab) }
        }
    }

    /**
     * Read from the arguments on every access. Without a bundle or key it is 1, so a fragment not
     * built by newInstance behaves as if home hosted it.
     */
    private val selectedTab: Int
        get() = arguments?.getInt(ARG_SELECTED_TAB, 1) ?: 1

    /**
     * The position in this array is the tab index that selectedTab, openTab and createIntent
     * share, so the order must stay chats, home, profile.
     */
    private val tabs = intArrayOf(R.id.bottomNavigationChats, R.id.bottomNavigationHome, R.id.bottomNavigationProfile)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bottom_navigation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabs.forEachIndexed { index, id ->
            val tab = view.findViewById<View>(id)
            tab.isSelected = index == selectedTab
            tab.setOnClickListener { openTab(index) }
        }
    }

    override fun onResume() {
        super.onResume()
        loadUnseenCounts()
    }

    private fun openTab(index: Int) {
        if (index == selectedTab) return
        // A detached fragment has no context, so a late tap is dropped.
        val context = context ?: return
        startActivity(createIntent(context, index))
    }

    private fun createIntent(context: Context, index: Int): Intent = when (index) {
        0 -> ChatAndNotificationsActivity.createIntent(context)
        // CLEAR_TOP together with SINGLE_TOP reuses a home activity already in the task and closes
        // the screens above it, instead of stacking a second home.
        1 -> HomeActivity.createIntent(context).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        else -> UserDetailActivity.createIntentForCurrentUser(context)
    }

    private fun loadUnseenCounts() {
        // Without counts the badge keeps what it shows
        RestServices.getInstance().getAlertCountsUnseen(object : ErrorCallback(null), IGetAlertCountsUnseenInterface {
            override fun onSuccess(unseenNotifications: Int?, unseenChats: Int?) {
                // Null counts add as zero: 3 notifications and null chats give 3.
                showBadge((unseenNotifications ?: 0) + (unseenChats ?: 0))
            }
        })
    }

    private fun showBadge(count: Int) {
        // The reply can arrive after the view is destroyed; then view is null and nothing is
        // drawn.
        val badge = view?.findViewById<TextView>(R.id.bottomNavigationChatsBadge) ?: return
        // A sum of 150 shows 99+, and a sum of 0 hides the badge.
        badge.text = if (count > 99) "99+" else count.toString()
        badge.visibility = if (count > 0) View.VISIBLE else View.GONE
    }
}
