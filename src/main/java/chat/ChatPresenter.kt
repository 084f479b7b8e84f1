package chat

import app.acknowledgement.ChatMessageRepository
import com.welmelio.guudjob.android.models.ChatMessage
import presentation.base.Presenter
import presentation.base.ShowLoadingState

class ChatPresenter(val chatId: String?) : Presenter() {

    private var messages: List<ChatMessage>
    /**
     * Null means the server reported no further page, which stops paging.
     */
    private var pageTrigger: Int? // number of the next page to fetch

    private val apiClient by lazy {
        ChatMessageRepository()
    }

    init {
        messages = emptyList()
        pageTrigger = 1 // we start fetching from first page
        // Without a chat id nothing is fetched. The loading state also makes reloadFromServer skip
        // until the first page arrives.
        chatId?.let {
            state = ShowLoadingState()
            ChatMessageRepository().fetchMessages(it, 1, PageLoadCallback(this))
        }
    }

    private fun getChatView(): ChatView? {
        return view as? ChatView
    }

    fun loadNextPage(nextPageNumber: Int) {
        chatId?.let {
            // Example: after page 1 loads pageTrigger is 2, so a trigger for page 1 fetches page
            // 2. Once pageTrigger is null this never matches.
            if (nextPageNumber + 1 == pageTrigger) {
                apiClient.fetchMessages(it, nextPageNumber + 1, PageLoadCallback(this))
            }
        }
    }

    fun addMessage(message: ChatMessage) {
        // Newest first, as the server's pages are.
        messages = listOf(message) + messages
        getChatView()?.showMessage(message)
    }

    fun onMessagesLoaded(messages: List<ChatMessage>, nextPageNumber: Int?) {
        this.messages = this.messages + messages
        pageTrigger = nextPageNumber
        state = ShowMessagesCommand(messages)
        // A detached view gets the messages when it attaches (see onViewAttached).
        if (view != null) state = ClearNotificationsCommand()
    }

    fun onNewMessages(messages: List<ChatMessage>) {
        if (messages.isNotEmpty()) {
            // Only the newest message is compared and pushed, so several messages that arrived
            // together add just one.
            val newest = this.messages.firstOrNull()
            if (newest != null && newest.id == null && newest.text == messages.first().text) {
                // The server's copy of the message sent from here: already shown, now with its id.
                this.messages = listOf(messages.first()) + this.messages.drop(1)
            } else if (newest == null || messages.first().id != newest.id) {
                //yup, there in fact new message, push it up
                state = ShowMessageCommand(messages.first())
                this.messages = listOf(messages.first()) + this.messages
                state = ClearNotificationsCommand()
            }
        }

    }

    fun reloadFromServer() {
        if (state !is ShowLoadingState) {
            // no load in progress, so fetch the first page to pick up new messages

            chatId?.let {
                apiClient.fetchMessages(chatId, 1, NewMessagesCallback(this))
            }
        }

    }

    fun refreshView() {
        state = ShowMessagesCommand(messages)
    }

    /** Once a view has been given the messages, a later attach must not add them again. */
    fun onViewAttached() {
        if (state is ShowMessagesCommand) state = ClearNotificationsCommand()
    }

}
