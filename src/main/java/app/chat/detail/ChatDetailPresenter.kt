/*
 * Loads a chat screen's data from either a chat id or a user id and publishes the result as view
 * states. Each load first posts a loading state. On success it stores the User in user and posts
 * ChatLoadedAction or UserLoadedAction.
 */
package app.chat.detail

import app.acknowledgement.ChatRepository
import app.acknowledgement.UserDetailContract
import app.ui.BasePresenterHolder
import com.welmelio.guudjob.android.models.Chat
import com.welmelio.guudjob.android.models.User
import com.welmelio.guudjob.android.models.UserDetailConfiguration
import presentation.base.Presenter
import presentation.base.ShowLoadingState

class ChatDetailPresenter(private val chatId: String?, private val userId: String?) : Presenter() {

  private val chatService: ChatRepository by lazy { ChatRepository() }

  private val userService: UserDetailContract by lazy { UserDetailContract() }

  /**
   * Read by the fragment's currentUserId; chat.user may be null, so this can stay null after a
   * chat load.
   */
  var user: User? = null

  private fun loadChat(chatId: String) {
    setState(ShowLoadingState())
    chatService.fetchChat(chatId, object : BasePresenterHolder(this), ChatRepository.ChatCallback {
      override fun onChatLoaded(chat: Chat) {
        user = chat.user
        setState(ChatLoadedAction(chat))
      }
    })
  }

  private fun loadUser(userId: String) {
    setState(ShowLoadingState())
    userService.getUserDetail(userId, object : BasePresenterHolder(this), UserDetailContract.UserDetailListener {

      override fun onUserDetails(user: User, configuration: UserDetailConfiguration?) {
        this@ChatDetailPresenter.user = user
        setState(UserLoadedAction(user))
      }

    })
  }

  /**
   * A chat id wins when both ids are present; with neither, it throws instead of posting a state.
   */
  fun load() {
    if (chatId != null) {
      loadChat(chatId)
    } else if (userId != null) {
      loadUser(userId)
    } else {
      throw Exception("neither chat id nor user id was provided")
    }
  }

}
