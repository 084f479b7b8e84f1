/*
 * Displays the fragment_no_profiles layout and nothing else. It has no listeners or state, and
 * newInstance just calls the no-argument constructor that Android also uses when recreating
 * fragments.
 */
package app.user.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.guudjob.multioptica.R

class NoProfilesFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_no_profiles, container, false)
    }

    companion object {

        fun newInstance(): NoProfilesFragment {

            return NoProfilesFragment()
        }
    }
}
