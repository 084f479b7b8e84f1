/*
 * Presenter for the global search screen. fetchUser starts a user fetch whose callback wraps this
 * presenter, and showUser passes the user to the activity's location check.
 */
package search3

import android.content.Context
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter
import com.welmelio.guudjob.userinterface.globalsearch.GlobalSearchActivity
import app.acknowledgement.UserDetailContract

class SearchPresenter(private val context: Context,
                      private val activity: GlobalSearchActivity): BasePresenter(context) {

    fun fetchUser() {
        val contract = UserDetailContract()
        contract.fetch(FetchUserCallback(this))
    }

    fun showUser(currentUser: User) {
        activity.checkLocationRequest(currentUser)
    }
}
