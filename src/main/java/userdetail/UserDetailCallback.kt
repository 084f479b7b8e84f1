/*
 * Receives user details and passes the user and configuration to the held presenter's
 * setUserDetails. A null configuration goes to handleError instead, so the presenter never
 * receives a user without one.
 */
package userdetail

import app.acknowledgement.UserDetailContract
import app.ui.BasePresenterHolder
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration

class UserDetailCallback(presenter: UserDetailPresenter) : BasePresenterHolder(presenter), UserDetailContract.UserDetailListener {

    override fun onUserDetails(user: User, configuration: UserDetailConfiguration?) {
        if (configuration == null) {
            handleError(Exception("no configuration received"))
        } else {
            (presenter.get() as? UserDetailPresenter)?.setUserDetails(user, configuration)
        }
    }
}
