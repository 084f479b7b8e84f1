/*
 * Shows the fragment_current_user_no_profiles layout with an edit button. The click listener is
 * attached in onResume and cleared in onPause, so taps act only while the fragment is resumed. A
 * tap records an analytics event, then starts EditUserActivity from this fragment.
 */
package app.user.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import analytics.Analytics
import app.text.ResourceIds
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.user.edit.EditUserActivity

class CurrentUserNoProfilesFragment : Fragment() {

    /**
     * Analytics instance, fetched once when the fragment is constructed.
     */
    private val session = Analytics.getInstance()

    private val onEditClicked = { view: View ->
        session.trackEditProfileOpened()
        EditUserActivity.startFromFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(
                R.layout.fragment_current_user_no_profiles, container, false)
    }

    /**
     * Removing the listener stops the lambda, which holds this fragment, from running while
     * paused.
     */
    override fun onPause() {
        super.onPause()
        (view?.findViewById<View>(ResourceIds.editUserButton) as Button).setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        (view?.findViewById<View>(ResourceIds.editUserButton) as Button).setOnClickListener(onEditClicked)
    }

    companion object {

        fun newInstance(): CurrentUserNoProfilesFragment = CurrentUserNoProfilesFragment()
    }

}
