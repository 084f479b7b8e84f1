/*
 * Shows the detail screen for one user, identified by a user id passed as an intent extra. On
 * creation it places a detail fragment, built from the id, the rating flag and the optional launch
 * action, together with the bottom navigation fragment. The companion's start helpers pack those
 * three extras. createIntentForCurrentUser builds an intent that carries only the id, which it
 * takes from ConsentManager.
 */
package com.welmelio.guudjob.userinterface.user.detail.container

import consent.ConsentManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.guudjob.multioptica.R
import app.ui.BottomNavigationFragment
import org.jetbrains.anko.startActivity
import userdetail.UserDetailFragment

class UserDetailActivity : AppCompatActivity() {

    enum class LaunchAction {
        RECOGNITION,
        FEEDBACK
    }

    /**
     * Read once, on first access. The !! makes the id extra mandatory, and every launcher below
     * sets it.
     */
    private val userId: String by lazy { intent.getStringExtra(EXTRA_USER_ID)!! }
    private val createRating: Boolean by lazy { intent.getBooleanExtra(CREATE_RATING, false) }
    /**
     * getSerializableExtra yields null when no action was packed, hence the nullable cast; the
     * detail fragment receives that null as is.
     */
    private val launchAction: LaunchAction? by lazy { intent.getSerializableExtra(LAUNCH_ACTION) as LaunchAction? }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_user_detail)
        addDetailFragment()
        showBottomNavigation()
    }

    private fun showBottomNavigation() {
        supportFragmentManager.beginTransaction()
                .replace(R.id.bottomNavigationFragment, BottomNavigationFragment.newInstance(2), "bottom_navigation")
                .commit()
    }

    private fun addDetailFragment() {
        // After recreation the fragment manager restores the tagged fragment itself, so this check
        // keeps that instance and its state instead of replacing it with a fresh one.
        if(supportFragmentManager.findFragmentByTag("fragment") == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.fragmentContainer, UserDetailFragment.newInstance(userId, createRating, launchAction), "fragment")
                    .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The action bar's Up arrow behaves exactly like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object Launcher {

        private const val EXTRA_USER_ID = "userId"
        private const val CREATE_RATING = "createRating"
        private const val LAUNCH_ACTION = "launchAction"

        fun start(context: Context, userId: String, createRating: Boolean = false, launchAction: LaunchAction? = null) {
            context.startActivity<UserDetailActivity>(EXTRA_USER_ID to userId, CREATE_RATING to createRating, LAUNCH_ACTION to launchAction)
        }

        fun start(fragment: Fragment, userId: String, createRating: Boolean = false, launchAction: LaunchAction? = null) {
            // A fragment not attached to an activity has no activity, and then nothing is started.
            fragment.activity?.let {
                it.startActivity<UserDetailActivity>(EXTRA_USER_ID to userId, CREATE_RATING to createRating, LAUNCH_ACTION to launchAction)
            }
        }

        /**
         * Only the id is put, so the activity reads createRating as false and launchAction as
         * null.
         */
        private fun createIntent(context: Context, userId: String): Intent {
            return Intent(context, UserDetailActivity::class.java)
                    .putExtra(EXTRA_USER_ID, userId)
        }

        fun createIntentForCurrentUser(context: Context): Intent {
            val currentUserId = ConsentManager.getInstance().getUserId(context)
            return createIntent(context, currentUserId)
        }
    }
}
