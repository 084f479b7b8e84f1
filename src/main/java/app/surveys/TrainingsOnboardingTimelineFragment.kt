/*
 * Hosts one TrainingListFragment in its container and hides the parent fragment's header once its
 * view exists. A default_tab argument of 1 selects list type 1; any other value, or no arguments
 * at all, selects type 2.
 */
package app.surveys

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.home.HeaderVisibilityListener
import com.guudjob.multioptica.R

class TrainingsOnboardingTimelineFragment : Fragment() {
    companion object {
        fun newInstance(defaultTab: Int): TrainingsOnboardingTimelineFragment =
                TrainingsOnboardingTimelineFragment().apply {
                    arguments = Bundle().apply {
                        putInt("default_tab", defaultTab)
                    }
                }
    }

    private val isDefaultTab: Boolean by lazy {
        // getInt returns 0 for a missing key and arguments may be null, so both cases give false.
        when (arguments?.getInt("default_tab")) {
            1 -> true
            else -> false
        }
    }

    private val parentCallback: HeaderVisibilityListener? by lazy {
        // This is null when there is no parent fragment or the parent does not implement the
        // listener, and then the header call is skipped.
        parentFragment as? HeaderVisibilityListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_trainings_onboardings_timeline, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupTabs()
        parentCallback?.setHeaderVisible(false)
    }

    private fun setupTabs() {
        val newFragment =
                if (isDefaultTab) TrainingListFragment.newInstance(1)
                else TrainingListFragment.newInstance(2)

        // replace removes whatever child is in the container, so the list fragment is swapped each
        // time the view is created.
        childFragmentManager.beginTransaction()
                .replace(R.id.trainingsOnboardingsContainer, newFragment)
                .commit()
    }
}
