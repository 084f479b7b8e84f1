/*
 * Shows a chat as two child fragments, a message list and a writer, fed by a presenter that loads
 * either a chat or a user. The loaded state calls onChatLoaded or onUserLoaded, which pass the
 * user to the host and add a writer addressed to that user. Text sent from the writer goes to the
 * message list. Load errors, or a chat with no user, make the host dismiss the screen.
 */
package app.chat.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.logging.CrashLogger
import chat.ChatFragment
import app.chat2.MessageWriterFragment
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Chat
import com.welmelio.guudjob.android.models.User
import presentation.base.PresenterFragment

class ChatDetailFragment : PresenterFragment(), ChatDetailView, MessageWriterFragment.Listener {

  /**
   * Null when built without a chat id, since newInstance leaves null keys out of the bundle.
   */
  private val chatId: String? by lazy { arguments?.getString(BUNDLE_CHAT_ID) }

  private val userId: String? by lazy { arguments?.getString(BUNDLE_USER_ID) }

  /**
   * While this is null, forwarding and dismissal are dropped.
   */
  private var listener: ChatDetailHost? = null

  /**
   * Looked up by tag on each access, so a child restored by the fragment manager is found too.
   */
  private val messagesFragment: ChatFragment?
    get() = childFragmentManager.findFragmentByTag("messagesFragment") as? ChatFragment

  private val writerFragment: MessageWriterFragment?
    get() = childFragmentManager.findFragmentByTag("writerFragment") as? MessageWriterFragment

  private val chatPresenter: ChatDetailPresenter
    get() = presenter as ChatDetailPresenter

  private fun forwardUser(user: User) {
    listener?.forward(user)
  }

  private fun addMessagesFragment() {
    if (messagesFragment == null) {
      val fragment = ChatFragment.newInstance(chatId)
      childFragmentManager.beginTransaction()
        .replace(R.id.messagesFragmentContainer, fragment, "messagesFragment")
        .commit()
    }
  }

  /**
   * The tag check means only the first loaded user gets a writer; later loads leave it in place.
   */
  private fun addWriterFragment(userId: String) {
    if (writerFragment == null) {
      val fragment = MessageWriterFragment.create(userId)
      fragment.setListener(this)
      childFragmentManager.beginTransaction()
        .replace(R.id.writerFragmentContainer, fragment, "writerFragment")
        .commit()
    }
  }

  /**
   * A chat with no user is logged and closes the screen, because the writer needs a user id.
   */
  private fun handleChat(chat: Chat) {
    if (chat.user == null) {
      CrashLogger.logError(javaClass.simpleName, Exception("chat.user cannot be null"))
      finish()
    } else {
      forwardUser(chat.user)
      addWriterFragment(chat.user.id)
    }
  }

  private fun handleUser(user: User) {
    forwardUser(user)
    addWriterFragment(user.id)
  }

  override fun createPresenter(): ChatDetailPresenter {
    // load runs as soon as the presenter is built; with neither id set, it throws here.
    return ChatDetailPresenter(chatId, userId).apply { load() }
  }

  override fun onChatLoaded(chat: Chat?) {
    if (chat != null) {
      handleChat(chat)
    }
  }

  override fun onUserLoaded(user: User?) {
    if (user != null) {
      handleUser(user)
    }
  }

  /**
   * Null until the presenter has loaded a user, either directly or through a chat.
   */
  val currentUserId: String?
    get() = chatPresenter.user?.id

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_chat_detail, container, false)
  }

  override fun onMessageSent(message: String) {
    messagesFragment?.sendMessage(message)
  }

  /**
   * Clearing the writer's listener while paused and restoring it on resume keeps sends from
   * reaching this fragment when it is not resumed.
   */
  override fun onPause() {
    super.onPause()
    writerFragment?.setListener(null)
  }

  override fun onResume() {
    super.onResume()
    writerFragment?.setListener(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    addMessagesFragment()
  }

  fun finish() {
    listener?.dismiss()
  }

  override fun showGenericError() {
    super.showGenericError()
    listener?.dismiss()
  }

  override fun showNetworkError() {
    super.showNetworkError()
    listener?.dismiss()
  }

  override fun showPermissionDenied() {
    super.showPermissionDenied()
    listener?.dismiss()
  }

  fun setListener(listener: ChatDetailHost?) {
    this.listener = listener
  }

  interface ChatDetailHost {

    fun dismiss()

    fun forward(user: User)

  }

  companion object {

    private const val BUNDLE_CHAT_ID = "chatId"

    private const val BUNDLE_USER_ID = "userId"

    fun newInstance(chatId: String?, userId: String?): ChatDetailFragment {
      val fragment = ChatDetailFragment()
      val arguments = Bundle()
      if (chatId != null) {
        arguments.putString(BUNDLE_CHAT_ID, chatId)
      }
      if (userId != null) {
        arguments.putString(BUNDLE_USER_ID, userId)
      }
      fragment.arguments = arguments
      return fragment
    }

  }

}
