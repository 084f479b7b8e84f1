/*
 * Hosts the internal invitation fragment for the user id passed in the launch intent, and finishes
 * with RESULT_OK when that fragment reports a missing rating. The activity is wired as the
 * fragment's listener in three places: on a newly created fragment, again in onCreate for whatever
 * fragment the base class reports as current (for example one restored after recreation), and
 * cleared in onDestroy so the fragment holds no reference to a destroyed activity.
 */
package com.welmelio.guudjob.userinterface.invitation.creation

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.invitation.CreateInternalInvitationFragment
import navigation.ActivityNavigator
import app.ui.BaseActionBarActivity

class CreateInternalInvitationActivity : BaseActionBarActivity(), CreateInternalInvitationFragment.Listener {

    /**
     * The extra is asserted non-null, so launching without it throws the first time userId is
     * read, which happens when the fragment is created.
     */
    private val userId by lazy { intent.getStringExtra(EXTRA_USER_ID)!! }

    override fun createFragment(): CreateInternalInvitationFragment = CreateInternalInvitationFragment.newInstance(userId).apply {
        setListener(this@CreateInternalInvitationActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (currentFragment as? CreateInternalInvitationFragment)?.setListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        (currentFragment as? CreateInternalInvitationFragment)?.setListener(null)
    }

    override fun onRatingMissing() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        private const val EXTRA_USER_ID = "userId"

        /**
         * Callers that omit requestCode get 30 back in their onActivityResult.
         */
        fun startForResult(fragment: Fragment, userId: String, requestCode: Int = 30) {
            val intent = fragment.context?.let {
                ActivityNavigator.createIntent(it, CreateInternalInvitationActivity::class.java, EXTRA_USER_ID to userId)
            }
            fragment.startActivityForResult(intent, requestCode)
        }
    }

}
