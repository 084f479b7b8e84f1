/*
 * Forwards each rating router outcome to the matching RouterActivity method. The activity is held
 * weakly, so this listener does not keep it alive, and once it is gone every event is ignored.
 */
package rating

import com.welmelio.guudjob.userinterface.rating.router.RouterActivity
import java.lang.ref.WeakReference

class ActivityRatingRouterListener(activity: RouterActivity) : RatingRouterFragment.RatingRouterListener {

    private val activityRef = WeakReference(activity)

    override fun onAuthenticationFailure() {
        activityRef.get()?.showGenericError()
    }

    override fun onNetworkFailure() {
        activityRef.get()?.showNetworkError()
    }

    override fun onForbiddenFailure() {
        activityRef.get()?.showPermissionDenied()
    }

    override fun onCanRate() {
        activityRef.get()?.completeAndFinish()
    }

    override fun onCannotRate(ratingCode: Int) {
        activityRef.get()?.handleError(ratingCode)
    }
}
