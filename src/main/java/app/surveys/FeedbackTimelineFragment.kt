/*
 * Shows three survey-response lists in a swipeable pager, with a TabLayout whose tabs follow the
 * pager. onViewCreated builds the adapter on the child fragment manager and attaches it to the
 * ViewPager. It then binds the TabLayout to that same pager, so the tab titles come from
 * getPageTitle. Once the activity is created, a parent fragment that implements
 * HeaderVisibilityListener is asked to show its header.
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
import app.home.HeaderVisibilityListener
import app.text.ResourceIds
import com.google.android.material.tabs.TabLayout
import com.guudjob.multioptica.R

class FeedbackTimelineFragment : Fragment() {
    companion object Factory {
        fun create(): FeedbackTimelineFragment {
            return FeedbackTimelineFragment()
        }
    }

    /**
     * Three tabs, backed by PerformanceSurveyResponsesFragment instances created with 1, 2 and 3.
     * The instances are built once when the adapter is constructed and are reused for every
     * position. The titles in getPageTitle follow the same order.
     */
    class FeedbackPagerAdapter(fm: FragmentManager,  private val context: Context?) : FragmentPagerAdapter(fm, 1) {
        private val tabFragments = arrayOf(
            PerformanceSurveyResponsesFragment.newInstance(1),
            PerformanceSurveyResponsesFragment.newInstance(2),
            PerformanceSurveyResponsesFragment.newInstance(3)
        )

        override fun getCount(): Int {
            return tabFragments.size
        }

        /**
         * A null context gives null titles for positions 0 to 2, and any other position gets an
         * empty title.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> context?.getString(R.string.feedback_tab_title_sent)
                1 -> context?.getString(R.string.feedback_tab_title_received)
                2 -> context?.getString(R.string.feedback_tab_title_my_team)
                else -> ""
            }
        }

        /**
         * Returns the same stored instance on every call; a position outside 0 to 2 throws
         * ArrayIndexOutOfBoundsException.
         */
        override fun getItem(position: Int): Fragment {
            return this.tabFragments[position]
        }
    }

    /**
     * Resolved on first access. It is null when there is no parent fragment or the parent does not
     * implement HeaderVisibilityListener, and then the header call is skipped.
     */
    private val parentListener by lazy { parentFragment as? HeaderVisibilityListener }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_feedback_timeline, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The child fragment manager is passed so that the tab fragments are managed inside this
        // fragment rather than by the activity.
        val adapter = FeedbackPagerAdapter(childFragmentManager, context)
        this.view!!.findViewById<ViewPager>(ResourceIds.viewPager).setAdapter(adapter)
        val tabLayout = this.view!!.findViewById<TabLayout>(ResourceIds.tabLayout)
        // Binding after the adapter is set lets the tabs be built right away from the adapter's
        // three titles.
        tabLayout.setupWithViewPager(this.view!!.findViewById(ResourceIds.viewPager))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        parentListener?.setHeaderVisible(true)
    }

}
