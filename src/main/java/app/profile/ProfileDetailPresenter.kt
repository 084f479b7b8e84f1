/*
 * Loads one profile by id and turns the result into view state. start sets a loading state and
 * asks ProfileApi to fetch, and the callback later calls showProfile, which stores both values and
 * sets a ProfileDetailUpdate.
 */
package app.profile

import app.acknowledgement.ProfileApi
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration
import presentation.base.Presenter
import presentation.base.ShowLoadingState

class ProfileDetailPresenter(private val profileId: String) : Presenter() {
    private var profile: Profile? = null
    private var configuration: ProfileDetailConfiguration? = null

    private fun loadProfile() {
        setState(ShowLoadingState())
        // Each call builds a new callback around this presenter, so every start issues a fresh
        // fetch.
        ProfileApi().fetchProfile(profileId, ProfileDetailCallback(this))
    }

    fun start() {
        loadProfile()
    }

    fun showProfile(profile: Profile, configuration: ProfileDetailConfiguration) {
        this.profile = profile
        this.configuration = configuration
        setState(ProfileDetailUpdate(profile, configuration))
    }
}
