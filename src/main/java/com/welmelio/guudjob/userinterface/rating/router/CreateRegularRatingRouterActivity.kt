/*
 * Routes the user toward a regular rating of a profile. A caller starts it for result with a
 * profile id. RouterActivity then shows a RateProfileFragment for that id, and when routing
 * completes it starts CreateRegularRatingActivity. The id is read once from the "profileId" extra
 * and throws if absent.
 */
package com.welmelio.guudjob.userinterface.rating.router

import androidx.fragment.app.Fragment
import com.welmelio.guudjob.userinterface.rating.creation.regular.CreateRegularRatingActivity
import navigation.ActivityNavigator
import rating.RateProfileFragment

class CreateRegularRatingRouterActivity : RouterActivity() {

    private val profileIdLazy by lazy { intent.getStringExtra(EXTRA_PROFILE_ID)!! }

    override fun openRatingScreen() {
        // The id is passed on under the same "profileId" key this router reads.
        ActivityNavigator.startActivity(this, CreateRegularRatingActivity::class.java, EXTRA_PROFILE_ID to profileId)
    }

    override fun createFragment(): RateProfileFragment {
        return RateProfileFragment.newInstance(profileId)
    }

    /**
     * Gives subclasses the lazily read id.
     */
    protected val profileId get() = profileIdLazy

    companion object {

        private const val EXTRA_PROFILE_ID = "profileId"

        fun startForResult(fragment: Fragment, requestCode: Int, profileId: String) {
            val intent = fragment.context?.let { context ->
                ActivityNavigator.createIntent(
                    context,
                    CreateRegularRatingRouterActivity::class.java,
                    EXTRA_PROFILE_ID to profileId
                )
            }

            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
