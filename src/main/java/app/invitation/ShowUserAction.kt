/*
 * On apply, hides loading and passes the stored user to the view, which must be a UserDetailView
 * or the cast throws.
 */
package app.invitation

import com.welmelio.guudjob.android.models.User
import presentation.base.PresenterView
import presentation.base.ViewState

class ShowUserAction(private val user: User) : ViewState() {

    override fun apply(view: PresenterView) {
        super.apply(view)
        view.setLoadingVisible(false)
        (view as UserDetailView).showUser(user)
    }
}
