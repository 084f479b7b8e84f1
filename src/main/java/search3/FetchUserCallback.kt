/*
 * Adapts a user-detail lookup to the search screen, so one presenter serves as both the holder in
 * the base class and the receiver of the user.
 */
package search3

import app.acknowledgement.UserDetailContract
import app.ui.BasePresenterHolder
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration

/** Hands the signed-in user to the search presenter; failures go to the presenter's reactions. */
class FetchUserCallback(private val searchPresenter: SearchPresenter) :
    BasePresenterHolder(searchPresenter), UserDetailContract.UserDetailListener {

    /**
     * Only the user goes on; the configuration, which may be null, is dropped.
     */
    override fun onUserDetails(user: User, configuration: UserDetailConfiguration?) {
        searchPresenter.showUser(user)
    }
}
