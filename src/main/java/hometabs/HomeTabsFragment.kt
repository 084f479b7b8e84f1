/*
 * Shows a two-page home screen in a ViewPager: the company timeline first, then either the global
 * timeline or the communication timeline. newInstance stores a flag and an optional bundle as
 * arguments, and lazy properties read them back. setupTabs runs from onViewCreated, once the
 * layout exists, to build the tab list and set the adapter on the child fragment manager.
 */
package hometabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.text.ResourceIds
import com.guudjob.multioptica.R

class HomeTabsFragment : Fragment() {

    companion object {
        // Argument key
        private const val SHOW_COMMUNICATION_INSTEAD_OF_GENERAL: String = "SHOW_COMMUNICATION_INSTEAD_OF_GENERAL"
        private const val ARG_COMMUNICATION_BUNDLE: String = "ARG_COMMUNICATION_BUNDLE"

        fun newInstance(showCommunicationTabInsteadOfGlobal: Boolean, communicationBundle: Bundle?): HomeTabsFragment {
            val fragment = HomeTabsFragment()

            val bundle = Bundle()
            bundle.putBoolean(SHOW_COMMUNICATION_INSTEAD_OF_GENERAL, showCommunicationTabInsteadOfGlobal)
            bundle.putBundle(ARG_COMMUNICATION_BUNDLE, communicationBundle)

            fragment.arguments = bundle
            return fragment
        }

    }

    private val communicationBundle: Bundle? by lazy {
        arguments?.getBundle(ARG_COMMUNICATION_BUNDLE)
    }

    // a communication bundle always forces the communication tab
    private val showCommunicationInstead: Boolean by lazy {
        // Missing arguments or a missing flag count as false, so with no bundle the flag alone
        // decides: false gives GlobalTab and true gives the communication tab.
        communicationBundle != null || (arguments?.getBoolean(
            SHOW_COMMUNICATION_INSTEAD_OF_GENERAL, false) == true)
    }

    private var communicationTab: CommunicationTab? = null

    private fun setupTabs() {

        if (showCommunicationInstead) {
            // Built only when needed; the tab list below asserts it non-null under the same
            // condition, so the two checks must stay in step.
            communicationTab = CommunicationTab(context!!, communicationBundle)
        }

        // Needs the inflated view, which is why this runs from onViewCreated and not earlier.
        requireView()
            .findViewById<ViewPager>(ResourceIds.viewpager)
            .run {

                val tabs = listOf(
                    CompanyTab(this@HomeTabsFragment.context!!),
                    if (showCommunicationInstead) {
                        communicationTab!!
                    } else {
                        GlobalTab(this@HomeTabsFragment.context!!)
                    })

                // The child fragment manager ties the page fragments to this fragment's lifecycle.
                adapter = HomeTabsAdapter(tabs, childFragmentManager)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home_tabs, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabs()
    }
}
