/*
 * Applies the base view state and hides loading, then shows the content and renders the profile;
 * the view must also implement ShareProfileView.
 */
package profile.share

import com.welmelio.guudjob.android.models.Profile
import presentation.base.PresenterView
import presentation.base.ViewState

class ShowProfileState(private val profile: Profile): ViewState() {

    override fun apply(view: PresenterView) {
        super.apply(view)
        view.setLoadingVisible(false)
        val shareView = view as ShareProfileView
        shareView.showContent()
        shareView.showProfile(profile)
    }

}
