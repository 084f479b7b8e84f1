/*
 * Carries a loaded profile and its configuration as a view state. Applying it runs the base
 * behaviour, pushes both values into a ProfileDetailView, then hides the loading indicator.
 */
package app.profile

import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.models.ProfileDetailConfiguration
import presentation.base.PresenterView
import presentation.base.ViewState

class ProfileDetailUpdate(private val profile: Profile,
                          private val configuration: ProfileDetailConfiguration) : ViewState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        (view as ProfileDetailView).apply {
            setProfile(profile)
            setConfiguration(configuration)
        }
        // Loading is hidden only after both values are set, ending the loading state the presenter
        // set before fetching.
        view.setLoadingVisible(false)
    }
}
