/*
 * Same launch-and-read flow as the external received-ratings screen, but it builds an
 * InternalRatingsReceivedFragment. The id travels under the same "profileId" key, and the same
 * title string is used.
 */
package com.welmelio.guudjob.userinterface.rating.list.received.internal

import androidx.fragment.app.Fragment
import com.guudjob.multioptica.R
import internalreceivedratings.InternalRatingsReceivedFragment
import navigation.ActivityNavigator
import ratings.RatingsActivity
import ratings.RatingsFragment

class InternalRatingsReceivedActivity : RatingsActivity() {

    /**
     * The lazy read happens on first use. An absent extra yields an empty string instead of null.
     */
    private val profileId by lazy {
        intent.getStringExtra("profileId").orEmpty()
    }

    override fun createFragment(): RatingsFragment =
        InternalRatingsReceivedFragment.create(profileId)

    override fun getRatingsTitle(): String = getString(R.string.ratings_received_bar_title)

    companion object InternalRatingsReceivedLauncher {

        fun launch(fragment: Fragment, profileId: String) {
            // A detached fragment has no activity, so the launch quietly does nothing.
            fragment.activity?.let { activity ->
                ActivityNavigator.startActivity(
                    activity,
                    InternalRatingsReceivedActivity::class.java,
                    "profileId" to profileId
                )
            }
        }

    }
}
