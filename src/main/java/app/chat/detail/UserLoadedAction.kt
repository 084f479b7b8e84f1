/*
 * Posted after a user loads; hides loading, then casts the view to ChatDetailView and hands it the
 * user.
 */
package app.chat.detail

import com.welmelio.guudjob.android.models.User
import presentation.base.PresenterView
import presentation.base.ViewState

internal class UserLoadedAction(private val user: User) : ViewState() {

    override fun apply(view: PresenterView) {
        super.apply(view)
        view.setLoadingVisible(false)
        (view as ChatDetailView).onUserLoaded(user)
    }

}
