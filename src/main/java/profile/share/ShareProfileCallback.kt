/*
 * Receives the loaded profile from ProfileApi and passes it to SharePresenter.setProfile, ignoring
 * the configuration; it does nothing if the reference no longer yields a SharePresenter.
 */
package profile.share

import app.acknowledgement.ProfileApi
import app.ui.BasePresenterHolder
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration

class ShareProfileCallback(presenter: SharePresenter): BasePresenterHolder(presenter), ProfileApi.Callback {

    override fun onProfileLoaded(profile: Profile, config: ProfileDetailConfiguration?) {
        // the presenter is held weakly and may already be gone
        (presenterReference.get() as? SharePresenter)?.setProfile(profile)
    }

}
