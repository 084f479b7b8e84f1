/*
 * Starts with the content hidden and requests the profile on construction. ShareProfileCallback
 * passes the result to setProfile, which stores and shows it; profileLink stays null until then.
 */
package profile.share

import app.acknowledgement.ProfileApi
import com.welmelio.guudjob.android.models.Profile
import presentation.base.Presenter

class SharePresenter(private val profileId: String) : Presenter() {

    init {
        setState(HideProfileState())
        ProfileApi().loadProfile(profileId, ShareProfileCallback(this))
    }

    private var profile: Profile? = null

    val profileLink: String?
        get() = profile?.link

    fun setProfile(profile: Profile) {
        this.profile = profile
        setState(ShowProfileState(profile))
    }

}
