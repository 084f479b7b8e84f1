/*
 * View state that runs the base apply and then has the chat view clear its notifications.
 */
package chat

import presentation.base.PresenterView
import presentation.base.ViewState

class ClearNotificationsCommand : ViewState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        (view as ChatView).clearNotifications()
    }
}
