/*
 * View state that hides loading, shows the user with its configuration, then runs the view's
 * default action; the cast throws for any view other than a UserDetailView.
 */
package userdetail

import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import presentation.base.PresenterView
import presentation.base.ViewState

class UserDetailAction(private val user: User, private val configuration: UserDetailConfiguration) : ViewState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        (view as UserDetailView).apply {
            setLoadingVisible(false)
            showUser(user, configuration)
            performDefaultAction()
        }
    }
}
