/*
 * Forwards the profile API's outcomes to a ProfileUrlPresenter, mostly one-to-one under the same
 * names, except that an unknown failure becomes a loading call. The presenter is held weakly, so a
 * pending request does not keep it alive, and a result that arrives after the presenter is
 * collected is silently dropped.
 */
package app.profile.route

import app.acknowledgement.ProfileApi
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration
import java.lang.ref.WeakReference

class PresenterCallback(presenter: ProfileUrlPresenter) : ProfileApi.Callback {

    private val presenterRef = WeakReference(presenter)

    override fun onNetworkFailure() {
        presenterRef.get()?.onNetworkFailure()
    }

    override fun onUnknownFailure(ex: Exception?) {
        // No profile answers the slug: the loading action carries this to the router, which says
        // the user can't be found (ProfileRouterCallback.onLoading).
        presenterRef.get()?.onLoading()
    }

    override fun onUserBanned() {
        presenterRef.get()?.onUserBanned()
    }

    override fun onProfileLoaded(profile: Profile, configuration: ProfileDetailConfiguration?) {
        // Only the profile is forwarded; the presenter reads the user id from it.
        presenterRef.get()?.onProfileLoaded(profile)
    }

    override fun onAuthenticationFailure() {
        presenterRef.get()?.onAuthenticationFailure()
    }

    override fun onForbiddenFailure() {
        presenterRef.get()?.onForbiddenFailure()
    }

    override fun onUserNoLongerExists() {
        presenterRef.get()?.onUserNoLongerExists()
    }

    override fun onNeedToConfirmMail(profileId: String, email: String, accessToken: String, refreshToken: String) {
        presenterRef.get()?.onNeedToConfirmMail(profileId, email, accessToken, refreshToken)
    }

}
