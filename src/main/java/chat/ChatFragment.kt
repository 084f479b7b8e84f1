/*
 * Chat screen that lists one chat's messages in a chatkit adapter. A ChatPresenter, built from the
 * chatId argument, does the data work. The presenter's view states call back into showMessage,
 * showMessages and clearNotifications. The load-more listener is set in onResume and removed in
 * onPause, so paging happens only while the screen is resumed. EventBus registration lasts from
 * onCreate to onDestroy.
 */
package chat

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.AvatarImageLoader
import app.chat.ChatMessageItem
import app.chat.ChatMessageMapper2
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.ChatMessage
import com.welmelio.guudjob.android.models.User
import com.stfalcon.chatkit.messages.MessagesList
import com.stfalcon.chatkit.messages.MessagesListAdapter
import consent.ConsentManager
import events.ChatEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import presentation.base.PresenterFragment
import java.util.Date

class ChatFragment: PresenterFragment(), ChatView {

    /**
     * This is null when newInstance got no id, because no arguments are set then.
     */
    private val chatId: String? by lazy { arguments?.getString("chatId") }

    companion object Factory {
        fun newInstance(chatId: String?): ChatFragment {
            val chatFragment = ChatFragment()
            if (chatId != null) {
                val args = Bundle()
                args.putString("chatId", chatId)
                chatFragment.arguments = args
            }
            return chatFragment
        }
    }

    override fun createPresenter(): ChatPresenter {
        return ChatPresenter(chatId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_chat_messages, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation this has the presenter queue its whole message list again, so the new view
        // can be filled.
        if (savedInstanceState != null) {
            getChatPresenter().refreshView()
        }
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Events for other chats are ignored. reloadFromServer fetches page 1 only when no load is in
     * progress.
     */
    @Subscribe
    fun onEventMainThread(event: ChatEvent) {
        if (event.chatId == chatId) {
            // user has a exiting chat screen opened that is waiting for messages
            getChatPresenter().reloadFromServer()
        }

    }

    /**
     * A null id marks the message as local. onNewMessages then swaps in the server's copy when the
     * text matches.
     */
    fun sendMessage(message: String) {
        getChatPresenter().addMessage(
            ChatMessage(
                null,
                Date(),
                message,
                User().apply {
                    id = ConsentManager.getInstance().getUserId(context)
                })
        )
    }

    private fun getChatPresenter(): ChatPresenter {
        return presenter as ChatPresenter
    }

    /**
     * This returns null before the view exists or when the adapter is of another type. The show
     * calls then do nothing.
     */
    private fun getMessagesAdapter(): MessagesListAdapter<ChatMessageItem>? {
        return view?.findViewById<MessagesList>(R.id.messagesList)?.adapter as? MessagesListAdapter<ChatMessageItem>
    }

    override fun showMessage(message: ChatMessage) {
        // Newest messages go to the start, which chatkit draws at the bottom; true scrolls to it.
        // One without date or sender is left out, as in loaded pages.
        ChatMessageMapper2().toMessageItems(listOf(message)).forEach { getMessagesAdapter()?.addToStart(it, true) }
    }

    override fun showMessages(messages: List<ChatMessage>) {
        // Each page is appended at the end, which chatkit draws above the older items, so older
        // messages move up.
        getMessagesAdapter()?.addToEnd(ChatMessageMapper2().toMessageItems(messages), false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            // The current user's id lets chatkit tell the user's own messages from other people's.
            val adapter = MessagesListAdapter<ChatMessageItem>(
                ConsentManager.getInstance().getUserId(it),
                AvatarImageLoader()
            )
            requireView().findViewById<MessagesList>(R.id.messagesList).setAdapter(adapter)
        }
    }

    override fun onResume() {
        super.onResume()
        getChatPresenter().onViewAttached()
        // The presenter fetches page+1 only when that equals the next page the server reported.
        // For example, page 1 with pageTrigger 2 fetches page 2. A null pageTrigger stops paging.
        getMessagesAdapter()?.setLoadMoreListener { page, totalItemsCount ->
            getChatPresenter().loadNextPage(page)
        }
    }

    override fun onPause() {
        super.onPause()
        getMessagesAdapter()?.setLoadMoreListener(null)
    }


    /**
     * cancelAll removes every notification the app shows, not only this chat's.
     */
    override fun clearNotifications() {
        context?.let {
            val notificationManager = it.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancelAll()
        }
    }

}
