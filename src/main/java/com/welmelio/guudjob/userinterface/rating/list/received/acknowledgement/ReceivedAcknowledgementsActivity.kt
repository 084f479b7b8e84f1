/*
 * Lists the acknowledgements a profile has received by giving RatingsActivity a title and a
 * ProfileRatingsFragment built from the profileId extra; start opens the screen from a fragment.
 */
package com.welmelio.guudjob.userinterface.rating.list.received.acknowledgement

import androidx.fragment.app.Fragment
import com.guudjob.multioptica.R
import org.jetbrains.anko.internals.AnkoInternals
import profile.ProfileRatingsFragment
import ratings.RatingsActivity
import ratings.RatingsFragment

class ReceivedAcknowledgementsActivity : RatingsActivity() {

    private val profileId: String by lazy {
        // When the extra is missing, an empty id is passed to the fragment.
        intent.getStringExtra("profileId")
            ?: ""
    }

    override fun createFragment(): RatingsFragment {
        return ProfileRatingsFragment.newInstance(profileId)
    }

    override fun getRatingsTitle(): String {
        return getString(R.string.received_acknowledgements_bar_title)
    }

    companion object {

        fun start(fragment: Fragment, profileId: String) {
            val params = arrayOf("profileId" to profileId)
            // Nothing starts when the fragment is detached, because its activity is then null.
            fragment.activity?.let { activity ->
                AnkoInternals.internalStartActivity(activity, ReceivedAcknowledgementsActivity::class.java, params)
            }
        }
    }
}
