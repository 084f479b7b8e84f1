/*
 * Presenter that loads a user's profile options and holds the profile id chosen from them.
 */
package app.ratings3

import app.acknowledgement.ProfileApi
import app.profile2.OptionsPresenter
import app.profile2.OptionsSuccessHandler

class ProfileViewModel(userId: String) : OptionsPresenter(userId) {
    var profileId: String? = null

    override fun fetchOptions() = ProfileApi().getProfileOptions(getUserId(), OptionsSuccessHandler(this))
}
