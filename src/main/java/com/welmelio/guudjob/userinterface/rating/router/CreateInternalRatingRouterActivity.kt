/*
 * Routes the user toward an internal rating of a profile. A caller starts it for result with a
 * profile id. RouterActivity then shows an InternalRateProfileFragment for that id, and when
 * routing completes it opens CreateInternalRatingActivity. The id is read once from the
 * "profileId" extra and throws if absent.
 */
package com.welmelio.guudjob.userinterface.rating.router

import androidx.fragment.app.Fragment
import com.welmelio.guudjob.userinterface.rating.creation.internal.CreateInternalRatingActivity
import navigation.ActivityNavigator
import rating.InternalRateProfileFragment

class CreateInternalRatingRouterActivity : RouterActivity() {

    private val profileIdLazy by lazy { intent.getStringExtra(EXTRA_PROFILE_ID)!! }

    override fun openRatingScreen() {
        CreateInternalRatingActivity.start(this, profileId)
    }

    override fun createFragment(): InternalRateProfileFragment {
        return InternalRateProfileFragment.newInstance(profileId)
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
                    CreateInternalRatingRouterActivity::class.java,
                    EXTRA_PROFILE_ID to profileId
                )
            }

            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
