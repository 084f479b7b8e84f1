/*
 * Starts loading a profile by slug as soon as it is built and records each outcome as a
 * FragmentAction. The latest action is applied whenever it changes and again on every attachView.
 * A result that arrives before a fragment is attached is therefore delivered later, and a
 * reattached fragment receives the last action again.
 */
package app.profile.route

import android.content.Context
import com.welmelio.guudjob.Guudjob
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment
import app.acknowledgement.ProfileApi

class ProfileUrlPresenter(slug: String, context: Context = Guudjob.getInstance()) : BasePresenter(context) {

    // Every new action is applied to the attached fragment right away
    var action: FragmentAction = IdleAction()
        set(value) {
            field = value
            applyAction()
        }

    private fun applyAction() {
        val fragment = view as ProfileFragment?

        fragment?.let {
            action.apply(it)
        }
    }

    override fun attachView(view: OldPresenterFragment?) {
        super.attachView(view)

        applyAction()
    }

    /**
     * This block runs after action is initialised, because Kotlin initialises in declaration
     * order, so a callback fired during loadProfile finds an IdleAction to replace.
     */
    init {
        val api = ProfileApi()

        api.loadProfile(slug, PresenterCallback(this))
    }

    override fun onLoading() {
        action = LoadingAction()
    }

    fun onProfileLoaded(profile: Profile?) {
        val userId: String? = profile?.user?.id

        action = SuccessAction(userId)
    }

    override fun onForbiddenFailure() {
        action = ForbiddenAction()
    }

    override fun onNetworkFailure() {
        action = NetworkErrorAction()
    }

}
