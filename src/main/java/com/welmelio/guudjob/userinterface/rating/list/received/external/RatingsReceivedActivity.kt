/*
 * Opens the received-ratings screen for one profile. launch() puts the profile id into the
 * "profileId" extra, and the activity reads it back to build its RatingsReceivedFragment and to
 * supply its bar title.
 */
package com.welmelio.guudjob.userinterface.rating.list.received.external

import androidx.fragment.app.Fragment
import com.guudjob.multioptica.R
import navigation.ActivityNavigator
import ratings.RatingsActivity
import ratings.RatingsFragment
import receivedratings.RatingsReceivedFragment

class RatingsReceivedActivity : RatingsActivity() {

    /**
     * This is read on first use. A missing extra becomes an empty string, so the fragment never
     * gets a null id.
     */
    private val profileId by lazy {
        intent.getStringExtra("profileId").orEmpty()
    }

    override fun createFragment(): RatingsFragment =
        RatingsReceivedFragment.create(profileId)

    override fun getRatingsTitle(): String = getString(R.string.ratings_received_bar_title)

    companion object RatingsReceivedLauncher {

        fun launch(fragment: Fragment, profileId: String) {
            // If the fragment is not attached, its activity is null and nothing is started.
            fragment.activity?.let { activity ->
                ActivityNavigator.startActivity(
                    activity,
                    RatingsReceivedActivity::class.java,
                    "profileId" to profileId
                )
            }
        }

    }
}
