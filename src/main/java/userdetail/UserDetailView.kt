/*
 * Declares what the user detail screen offers its presenter: showing the loaded user, choosing an
 * action, opening each rating, survey or chat flow, and running the default action.
 */
package userdetail

import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import presentation.base.PresenterView

interface UserDetailView : PresenterView {
    fun showActionChooser()

    fun showUser(user: User, configuration: UserDetailConfiguration)

    fun openRegularRating()

    fun openAcknowledgement()

    fun openPerformance()

    fun openInternalRating()

    fun openChat(chatId: String?)

    fun performDefaultAction()

    fun openInternalSurvey()
}
