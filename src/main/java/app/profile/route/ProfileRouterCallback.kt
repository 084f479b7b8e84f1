/*
 * Translates profile fragment outcomes into ProfileUrlRouterActivity screens. The activity is held
 * weakly, so a finished activity is not kept alive and its events are dropped.
 */
package app.profile.route

import com.welmelio.guudjob.userinterface.profile.detail.urlRouter.ProfileUrlRouterActivity
import java.lang.ref.WeakReference

class ProfileRouterCallback(activity: ProfileUrlRouterActivity) : ProfileFragment.Callback2 {

    private val activityRef = WeakReference(activity)

    override fun onForbiddenFailure() {
        activityRef.get()?.showPermissionDenied()
    }

    override fun onNetworkFailure() {
        activityRef.get()?.showNetworkError()
    }

    override fun onSuccess(userId: String) {
        activityRef.get()?.openUserDetail(userId)
    }

    override fun onLoading() {
        activityRef.get()?.showUserNotFound()
    }

}
