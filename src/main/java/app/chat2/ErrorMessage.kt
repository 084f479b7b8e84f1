/*
 * View state that hides the loading indicator and hands the sent text to a view that must
 * implement MessageReceiver, or the cast throws.
 */
package app.chat2

import presentation.base.PresenterView
import presentation.base.ViewState

class ErrorMessage(private val message: String) : ViewState() {

    override fun apply(view: PresenterView) {
        super.apply(view)

        view.setLoadingVisible(false)

        @Suppress("CAST_NEVER_SUCCEEDS")
        (view as MessageReceiver).onMessage(message)
    }
}
