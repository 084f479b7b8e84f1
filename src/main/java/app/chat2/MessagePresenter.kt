/*
 * Sends one chat message for a fixed user through ChatMessageRepository. Loading is shown while a
 * send is pending, and any new send is ignored until the current one ends.
 */
package app.chat2

import app.acknowledgement.ChatMessageRepository
import presentation.base.HideLoadingState
import presentation.base.Presenter
import presentation.base.ShowLoadingState

class MessagePresenter(private val userId: String) : Presenter() {

    private val service by lazy {
        ChatMessageRepository()
    }

    fun sendMessage(message: String) {

        if (state is ShowLoadingState) {
            return
        }

        setState(ShowLoadingState())


        // A null error means success: the text goes to the view, then loading is hidden. Any error
        // goes to onFailure instead.
        service.sendMessage2(userId , message) { errorMessage ->
            if (errorMessage == null) {
                setState(ErrorMessage(message))
                setState(HideLoadingState())
            } else {
                onFailure(errorMessage)
            }
        }
    }
}
