/*
 * Hosts a pager of recognitions with a tab bar: coworkers first, then clients. Pages are hidden
 * according to the creation arguments or to SidebarProductsEvent posts from the EventBus. The
 * pager adapter keeps a mutable list of page constants that maps positions to fixed fragments.
 * Removing a constant and notifying the adapter drops that page and its tab. The fragment listens
 * to the bus only between onStart and onStop, and it asks a parent HeaderVisibilityListener to
 * show its header.
 */
package app.surveys

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.events.SidebarProductsEvent
import app.home.HeaderVisibilityListener
import app.text.ResourceIds
import com.google.android.material.tabs.TabLayout
import com.guudjob.multioptica.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecognitionsTabsFragment : Fragment() {
    companion object Factory {
        /**
         * The page constants double as indexes into the adapter's fragments array: 0 is the
         * coworkers fragment and 1 the ratings fragment.
         */
        private const val CLIENTS = 1
        private const val COWORKERS = 0

        private const val ARGS_SHOW_COWORKERS_TAB = "ARGS_SHOW_COWORKERS_TAB"
        private const val ARGS_SHOW_CLIENTS_TAB = "ARGS_SHOW_CLIENTS_TAB"

        fun newInstance(
            showCoworkersTab: Boolean,
            showClientsTab: Boolean
        ) = RecognitionsTabsFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARGS_SHOW_COWORKERS_TAB, showCoworkersTab)
                putBoolean(ARGS_SHOW_CLIENTS_TAB, showClientsTab)
            }
        }
    }

    class RecognitionsPagerAdapter(
        fragmentManager: FragmentManager,
        private val context: Context?
    ) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        private val fragments = arrayOf(
            InternalRecognitionsFragment.create(),
            RatingsListFragment.create()
        )

        /** The pages still shown (COWORKERS, CLIENTS); a hidden tab takes its page with it. */
        val shown = mutableListOf(COWORKERS, CLIENTS)

        override fun getCount() = shown.size

        /**
         * The id is the page constant, not the position. A page therefore keeps its fragment tag
         * when an earlier page is removed and it moves from position 1 to 0.
         */
        override fun getItemId(position: Int) = shown[position].toLong()

        /**
         * Maps a fragment to its page constant and then to its current position. For example, with
         * shown = [1] the ratings fragment maps to 0. A hidden page gives -1, which becomes
         * POSITION_NONE, so the pager drops it.
         */
        override fun getItemPosition(item: Any) = shown.indexOf(fragments.indexOf(item)).takeIf { it >= 0 } ?: POSITION_NONE

        override fun getPageTitle(position: Int): CharSequence? =
            when (shown[position]) {
                COWORKERS -> context?.getString(R.string.recognitions_tab_title_partners)
                CLIENTS -> context?.getString(R.string.recognitions_tab_title_clients)
                else -> ""
            }

        override fun getItem(position: Int) = fragments[shown[position]]
    }

    private val listener: HeaderVisibilityListener? by lazy { parentFragment as? HeaderVisibilityListener }

    private val showCoworkersTab: Boolean by lazy {
        // Without arguments, both tabs default to shown.
        arguments?.getBoolean(ARGS_SHOW_COWORKERS_TAB) ?: true
    }
    private val showClientsTab: Boolean by lazy { arguments?.getBoolean(ARGS_SHOW_CLIENTS_TAB) ?: true }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recognitions_timeline, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only a parent fragment that implements HeaderVisibilityListener is asked; otherwise
        // nothing happens.
        listener?.setHeaderVisible(true)
    }

    override fun onStart() {
        super.onStart()
        // Events posted while the fragment is stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SidebarProductsEvent) {
        // Both flags come from the same recognition setting, so the event hides both pages or
        // neither.
        updateTabVisibility(
            showClients = event.products.recognition.shown,
            showCoworkers = event.products.recognition.shown
        )
    }

    private fun updateTabVisibility(showClients: Boolean, showCoworkers: Boolean) {
        // Once one tab or none remains, later calls change nothing, so a single remaining page is
        // never removed.
        if (view!!.findViewById<TabLayout>(ResourceIds.tabLayout).getTabCount() <= 1) {
            return
        }

        // The pages go from the adapter; the tab layout, set up with the pager, follows it. If both
        // are hidden, no tabs remain.
        val adapter = view!!.findViewById<ViewPager>(ResourceIds.viewPager).adapter as RecognitionsPagerAdapter
        // remove leaves the list as is for a constant that is already gone, so repeated events
        // with the same flags change nothing.
        if(!showClients) adapter.shown.remove(CLIENTS)
        if(!showCoworkers) adapter.shown.remove(COWORKERS)
        // The pager re-queries getItemPosition, and the tab layout, being set up with this pager,
        // rebuilds its tabs from the adapter.
        adapter.notifyDataSetChanged()

        // The tab bar is only shown while more than one tab remains
        view!!.findViewById<TabLayout>(ResourceIds.tabLayout).visibility =
            if (view!!.findViewById<TabLayout>(ResourceIds.tabLayout).getTabCount() > 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter must be set before setupWithViewPager so the tabs are built from its pages;
        // updateTabVisibility then reads that tab count.
        view!!.findViewById<ViewPager>(ResourceIds.viewPager).adapter =
            RecognitionsPagerAdapter(childFragmentManager, context)
        view!!.findViewById<TabLayout>(ResourceIds.tabLayout)
            .setupWithViewPager(view!!.findViewById(ResourceIds.viewPager))
        updateTabVisibility(showClients = showClientsTab, showCoworkers = showCoworkersTab)
    }
}
