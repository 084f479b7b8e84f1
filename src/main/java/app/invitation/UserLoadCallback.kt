/*
 * Forwards loaded user details to the presenter's setUser and ignores the configuration. If
 * presenterReference yields no UserDetailPresenter, the result is dropped.
 */
package app.invitation

import app.acknowledgement.UserDetailContract
import app.ui.BasePresenterHolder
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration

class UserLoadCallback(
    presenter: UserDetailPresenter,

) : BasePresenterHolder(presenter), UserDetailContract.UserDetailListener {

    override fun onUserDetails(user: User, configuration: UserDetailConfiguration?) {
        (presenterReference.get() as? UserDetailPresenter)?.setUser(user)
    }
}
