/*
 * Lists the ratings a user has performed by giving RatingsActivity a title and a
 * UserRatingFragment built from the userId extra; start opens the screen from a fragment that is
 * attached to an activity.
 */
package com.welmelio.guudjob.userinterface.rating.list.performed.ratings

import androidx.fragment.app.Fragment
import app.rating2.UserRatingFragment
import com.guudjob.multioptica.R
import org.jetbrains.anko.internals.AnkoInternals
import ratings.RatingsActivity
import ratings.RatingsFragment

class RatingsPerformedActivity : RatingsActivity() {

    private val userId: String by lazy {
        // A missing extra becomes an empty id instead of an error.
        intent.getStringExtra("userId")
            ?: ""
    }

    override fun createFragment(): RatingsFragment = UserRatingFragment.newInstance(userId)

    override fun getRatingsTitle(): String = getString(R.string.ratings_performed_title)

    companion object {

        fun start(fragment: Fragment, userId: String) {
            val params = arrayOf("userId" to userId)
            fragment.activity?.let { activity ->
                AnkoInternals.internalStartActivity(activity, RatingsPerformedActivity::class.java, params)
            }
        }
    }
}
