/*
 * Opens a screen that shows the fragment built by AskForRatingsMethodsListFragment.newInstance for
 * this activity's userId.
 */
package com.welmelio.guudjob.userinterface.profile.selection.toAskForRatings

import androidx.fragment.app.Fragment
import app.ratings3.AskForRatingsMethodsListFragment
import navigation.launchActivity
import app.profile2.BaseSelectorFragment
import app.profile2.RouterActivity

class ProfileToAskForRatingsSelectorActivity : RouterActivity() {

    override fun createFragment(): BaseSelectorFragment {
        return AskForRatingsMethodsListFragment.newInstance(userId)
    }

    companion object Launcher {

        fun launch(fragment: Fragment, userId: String) {
            val args = arrayOf(RouterActivity.userIdArgument(userId))
            // If the fragment is not attached to an activity, activity is null and nothing is
            // launched.
            fragment.activity?.launchActivity(ProfileToAskForRatingsSelectorActivity::class.java, *args)
        }
    }
}
