/*
 * Shows the user's chat history as a paged list in a DialogsList, driven by ChatHistoryPresenter.
 * The list stays hidden until the presenter first pushes chats through showChats, which replaces
 * the adapter's items with the whole list accumulated so far. Each resume reloads from the first
 * page and attaches the scroll listener and click handler, and each pause detaches both, so pages
 * are only requested while the fragment is resumed. Scrolling until the last item is visible asks
 * the presenter for the next page, and tapping a chat opens its detail screen.
 */
package chat2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.AvatarImageLoader
import app.chat.ChatItem
import app.chat.ChatItemMapper
import app.chat.RelativeTimeFormatter
import app.logging.KeyboardUtils
import com.guudjob.multioptica.R
import com.welmelio.guudjob.android.models.Chat
import com.welmelio.guudjob.userinterface.chat.detail.ChatDetailActivity
import com.stfalcon.chatkit.dialogs.DialogsList
import com.stfalcon.chatkit.dialogs.DialogsListAdapter
import presentation.base.PresenterFragment
import java.lang.ref.WeakReference

class ChatHistoryFragment : PresenterFragment(), ChatListView {
    /**
     * The base class supplies the presenter, so this cast holds only because createPresenter
     * returns a ChatHistoryPresenter.
     */
    private val chatsPresenter: ChatHistoryPresenter
        get() = presenter as ChatHistoryPresenter

    private var chats: List<Chat>? = null

    /**
     * Lazy, so onResume adds and onPause removes the same instance; a fresh listener on each
     * resume could not be removed and would stay registered.
     */
    private val scrollListener: RecyclerView.OnScrollListener by lazy {
        ChatScrollListener(chatsPresenter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is attached once here, and later code reaches it through findDialogsAdapter
        // instead of a field.
        val adapter = DialogsListAdapter<ChatItem>(AvatarImageLoader())
        adapter.setDatesFormatter(RelativeTimeFormatter())
        requireView().findViewById<DialogsList>(R.id.dialogsList).setAdapter(adapter)
        // Hidden until displayChats runs with the first loaded list.
        requireView().findViewById<DialogsList>(R.id.dialogsList).visibility = View.GONE
    }

    override fun createPresenter(): ChatHistoryPresenter {
        return ChatHistoryPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.fragment_chat_history, container, false)
        return contentView
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to the tab reloads from page 1 and drops the pages
        // appended before.
        chatsPresenter.refresh()

        requireView().findViewById<DialogsList>(R.id.dialogsList).addOnScrollListener(scrollListener)

        // Nothing is bound if the list has no DialogsListAdapter, for example before the view
        // exists.
        findDialogsAdapter()?.apply {
            setOnDialogClickListener {
                openChat(this@ChatHistoryFragment, it)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        requireView().findViewById<DialogsList>(R.id.dialogsList).removeOnScrollListener(scrollListener)
        findDialogsAdapter()?.setOnDialogClickListener(null)
    }

    /**
     * A null list leaves the items on screen as they are; a non-null list replaces them all.
     */
    override fun showChats(chats: List<Chat?>?) {
        if (chats != null) {
            displayChats(chats)
        }
        this.chats = chats as List<Chat>?
    }

    private fun displayChats(chats: List<Chat?>) {
        requireView().findViewById<DialogsList>(R.id.dialogsList).visibility = View.VISIBLE
        // Null entries are dropped before mapping, so a list of 5 with one null shows 4 items.
        findDialogsAdapter()?.setItems(ChatItemMapper().toChatItems(chats.filterNotNull()))
    }

    private fun findDialogsAdapter(): DialogsListAdapter<ChatItem>? {
        val adapter = view?.findViewById<DialogsList>(R.id.dialogsList)?.adapter
        // Generic types are erased at runtime, so only the raw adapter type can be checked and the
        // ChatItem element type is assumed.
        return if (adapter is DialogsListAdapter<*>) adapter as DialogsListAdapter<ChatItem> else null
    }

    /**
     * Holds the presenter weakly so the listener does not keep it alive, and it does nothing once
     * the presenter is gone.
     */
    private class ChatScrollListener(presenter: ChatHistoryPresenter) : RecyclerView.OnScrollListener() {
        private val presenterRef: WeakReference<ChatHistoryPresenter> = WeakReference(presenter)

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // Fires on every scroll event while the last item is visible, and loadPage ignores the
            // calls made while a page is still loading.
            if (KeyboardUtils.isLastItemVisible(layoutManager)) {
                presenterRef.get()?.loadNextPage()
            }
        }
    }

    companion object {
        fun newInstance(): ChatHistoryFragment {
            return ChatHistoryFragment()
        }

        /**
         * In the companion object, so the click lambda passes the fragment in explicitly.
         */
        private fun openChat(fragment: ChatHistoryFragment, item: ChatItem) {
            ChatDetailActivity.startWithChatId(fragment, item.chat.id)
        }
    }
}
