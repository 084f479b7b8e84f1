/*
 * Adapts the REST can-rate callback to a RatingPresenter by forwarding each callback to the
 * presenter method of the same name. The presenter is held weakly, so a pending request does not
 * keep it alive. Replies that arrive after it is collected are dropped. The exception given to
 * onUnknownFailure is not passed on.
 */
package rating

import com.welmelio.guudjob.android.restV1.interfaces.ICanRateInterface
import java.lang.ref.WeakReference

class CanRatePresenterCallback(presenter: RatingPresenter) : ICanRateInterface {

    private val presenterRef = WeakReference(presenter)

    override fun onAuthenticationFailure() {
        presenterRef.get()?.onAuthenticationFailure()
    }

    override fun onCanRate() {
        presenterRef.get()?.onCanRate()
    }

    override fun onCannotRate(ratingCode: Int) {
        presenterRef.get()?.onCannotRate(ratingCode)
    }

    override fun onForbiddenFailure() {
        presenterRef.get()?.onForbiddenFailure()
    }

    override fun onNeedToConfirmMail(
        userId: String,
        email: String,
        accessToken: String,
        refreshToken: String
    ) {
        presenterRef.get()?.onNeedToConfirmMail(userId, email, accessToken, refreshToken)
    }

    override fun onNetworkFailure() {
        presenterRef.get()?.onNetworkFailure()
    }

    override fun onUnknownFailure(e: Exception?) {
        presenterRef.get()?.onUnknownFailure()
    }

    override fun onUserBanned() {
        presenterRef.get()?.onUserBanned()
    }

    override fun onUserNoLongerExists() {
        presenterRef.get()?.onUserNoLongerExists()
    }
}
