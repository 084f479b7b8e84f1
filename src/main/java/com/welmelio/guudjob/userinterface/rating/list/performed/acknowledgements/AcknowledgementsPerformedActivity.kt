/*
 * Lists the acknowledgements a user has performed by supplying RatingsActivity with a title and
 * with a UserProfileFragment built for the userId extra; start opens the screen from an attached
 * fragment.
 */
package com.welmelio.guudjob.userinterface.rating.list.performed.acknowledgements

import androidx.fragment.app.Fragment
import app.user.UserProfileFragment
import com.guudjob.multioptica.R
import org.jetbrains.anko.internals.AnkoInternals
import ratings.RatingsActivity

class AcknowledgementsPerformedActivity : RatingsActivity() {

    override fun getRatingsTitle(): String {
        return getString(R.string.acknowledgements_performed_title)
    }

    private val userId: String by lazy {
        // The !! throws on first use, in createFragment, if the activity was opened without a
        // userId extra.
        intent.getStringExtra("userId")!!
    }

    override fun createFragment(): UserProfileFragment {
        return UserProfileFragment.newInstance(userId)
    }

    companion object {

        fun start(fragment: Fragment, userId: String) {
            val params = arrayOf("userId" to userId)
            fragment.activity?.let { activity ->
                AnkoInternals.internalStartActivity(activity, AcknowledgementsPerformedActivity::class.java, params)
            }
        }
    }
}
