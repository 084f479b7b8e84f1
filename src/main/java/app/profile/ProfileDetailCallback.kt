/*
 * Receives a loaded profile from ProfileApi and passes it on to the ProfileDetailPresenter kept by
 * the base holder, or logs an error when no configuration came with it.
 */
package app.profile

import app.acknowledgement.ProfileApi
import app.logging.CrashLogger
import app.ui.BasePresenterHolder
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration

class ProfileDetailCallback(presenter: ProfileDetailPresenter) : BasePresenterHolder(presenter), ProfileApi.Callback {
    private companion object {
        private val TAG = ProfileDetailCallback::class.java.simpleName
    }

    /**
     * A missing configuration stops the update: the error is logged under the class name and the
     * presenter is never called. If get() yields nothing of the presenter type, the safe cast
     * skips the call.
     */
    override fun onProfileLoaded(profile: Profile, configuration: ProfileDetailConfiguration?) {
        if (configuration == null) {
            val exception = Exception("no profile configuration")
            CrashLogger.logError(TAG, exception)
        } else {
            (presenter.get() as? ProfileDetailPresenter)?.showProfile(profile, configuration)
        }
    }
}
