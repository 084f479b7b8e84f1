/*
 * Decides whether to ask the user for their kind, and then routes the user on from that choice. On
 * first creation it adds a routing fragment tagged "shouldShowUserKind". That fragment answers
 * through showState, and when the kind should be shown, the activity swaps in the user-kind
 * fragment tagged "userKind". The activity finds both fragments by tag, sets itself as their
 * listener on resume and clears it on pause. Every callback except showing the kind screen
 * finishes the activity.
 */
package com.welmelio.guudjob.userinterface.userkind

import analytics.Analytics
import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.UserKind
import com.welmelio.guudjob.userinterface.askforratings.AskForRatingsActivity
import com.welmelio.guudjob.userinterface.globalsearch.GlobalSearchActivity
import com.welmelio.guudjob.userinterface.user.edit.EditUserActivity
import userkind.RouterFragment
import userkind.UserKindFragment
import org.jetbrains.anko.startActivity

class UserKindActivity : AppCompatActivity(), RouterFragment.RouterFragmentListener, UserKindFragment.UserKindFragmentListener {

    companion object {

        fun start(activity: Activity) {
            activity.startActivity<UserKindActivity>()
        }

    }

    private val analytics: Analytics by lazy {
        Analytics.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_user_kind)

        showInitialFragment()
    }

    override fun onResume() {
        super.onResume()

        // Fragments restored after recreation are found by tag and get this activity as listener
        // again; new ones also receive it at creation.
        findShouldShowFragment()?.listener = this
        findUserKindFragment()?.listener = this
    }

    override fun onPause() {
        super.onPause()

        // Cleared on pause, paired with onResume, so the fragments hold no reference to this
        // activity between pause and resume.
        findShouldShowFragment()?.listener = null
        findUserKindFragment()?.listener = null
    }

    override fun refresh() {
        finish()
    }

    override fun showState(showKind: Boolean, profileId: String?) {
        // profileId is passed on so the later kind choice can route to that profile.
        if (showKind) {
            showUserKindFragment(profileId)
        } else {
            finish()
        }
    }

    override fun onClose() {
        analytics.trackClosed()

        finish()
    }

    override fun onKindSelected(kind: UserKind, profileId: String?) {
        when (kind) {
            // Kinds other than RATED and RATER start nothing, but the activity still finishes.
            UserKind.RATED -> onRated(profileId)
            UserKind.RATER -> onRater()
            else -> {
            }
        }

        // Finishing right after starting the next screen takes this activity off the back stack.
        finish()
    }

    private fun findShouldShowFragment(): RouterFragment? {
        return supportFragmentManager.findFragmentByTag("shouldShowUserKind") as? RouterFragment
    }

    private fun findUserKindFragment(): UserKindFragment? {
        return supportFragmentManager.findFragmentByTag("userKind") as? UserKindFragment
    }

    private fun newShouldShowFragment(): RouterFragment {
        return RouterFragment.create().apply {
            listener = this@UserKindActivity
        }
    }

    private fun newUserKindFragment(profileId: String?): UserKindFragment {
        return UserKindFragment.newInstance(profileId).apply {
            listener = this@UserKindActivity
        }
    }

    private fun showInitialFragment() {
        // The tag check stops a second routing fragment from being added when a restored one
        // already exists.
        if (findShouldShowFragment() == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, newShouldShowFragment(), "shouldShowUserKind")
                .commit()
        }
    }

    private fun showUserKindFragment(profileId: String?) {
        // The same check keeps the shown event from being tracked twice for one fragment.
        if (findUserKindFragment() == null) {
            analytics.trackKindScreenShown()

            // replace removes the routing fragment from the container.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, newUserKindFragment(profileId), "userKind")
                .commit()
        }
    }

    private fun onRater() {
        analytics.trackRaterSelected()

        GlobalSearchActivity.start(this)
    }

    private fun onRated(profileId: String?) {
        analytics.trackKindSelected()

        // Without a profileId the user goes to profile editing; with one, to asking for ratings
        // for that profile.
        when (profileId) {
            null -> {
                analytics.trackEditProfileOpened()
                EditUserActivity.start(this)
            }
            else -> {
                startActivity<AskForRatingsActivity>("profileId" to profileId)
            }
        }
    }

}
