/*
 * Robolectric tests of the chat screens against the data that the StandIn rule serves. They cover
 * the chat list presenter, the item mapper, the conversation fragment, the chats hub and the chat
 * button on a user's page. Each test drives real presenters, fragments or activities and polls
 * with waitFor until the asynchronous loads land. It then asserts on adapter counts, toolbar
 * titles or the intents the Robolectric shadows recorded. The send tests reload the data
 * afterwards, so a message that only appears locally fails them.
 */
package chat

import android.view.View
import android.widget.ImageButton
import androidx.fragment.app.FragmentActivity
import app.chat.detail.ChatDetailFragment
import chat2.ChatHistoryPresenter
import chat2.ChatListView
import com.guudjob.multioptica.R
import com.stfalcon.chatkit.messages.MessageInput
import com.stfalcon.chatkit.messages.MessagesList
import app.chat.ChatItemMapper
import com.welmelio.guudjob.android.models.Chat
import com.welmelio.guudjob.android.models.ChatMessage
import com.welmelio.guudjob.android.models.User
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.content.Intent
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.stfalcon.chatkit.dialogs.DialogsList
import com.welmelio.guudjob.userinterface.chat.detail.ChatDetailActivity
import com.welmelio.guudjob.userinterface.chat.history.ChatAndNotificationsActivity
import com.welmelio.guudjob.userinterface.user.detail.container.UserDetailActivity
import presentation.base.PresenterView
import testing.NoOpView
import testing.StandIn
import testing.StandIn.waitFor

/**
 * The chat list, a conversation and sending against the API stand-in, signed in as Ana (u1), whose chat ch1 with Bruno has 2 messages; Carla (u3)
 * has no chat with her yet.
 */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {

    /**
     * JUnit only sees a rule through a public member, so the annotation targets the Kotlin
     * property's getter.
     */
    @get:Rule
    val standIn = StandIn.rule()

    @Test
    fun theChatListShowsTheOtherUser() {
        var shown: List<Chat?>? = null
        // Delegating PresenterView to NoOpView leaves showChats as the only callback that records
        // anything.
        val view = object : PresenterView by NoOpView, ChatListView {
            override fun showChats(chats: List<Chat?>?) { shown = chats }
        }
        // The view is attached before refresh(), so the presenter has somewhere to deliver the
        // loaded chats.
        ChatHistoryPresenter().apply { attachView(view) }.refresh()
        waitFor { shown != null }
        // Expects exactly one chat, checked as an id and the other user's full name.
        assertEquals(listOf("ch1" to "Bruno Lopez"), shown!!.map { it!!.id to it.user!!.fullName })
    }

    @Test
    fun aChatWhoseLastMessageHasNoSenderIsLeftOutOfTheList() {
        val bruno = User().apply { id = "u2" }
        // The only chat's last message has a null sender, so the mapper produces no item and the
        // mapped text list is empty.
        val items = ChatItemMapper().toChatItems(listOf(Chat("ch9", 0, bruno, ChatMessage("m9", Date(), "Hola", null))))
        assertEquals(emptyList<String?>(), items.map { it.lastMessage.text })
    }

    @Test
    fun aConversationShowsItsMessagesAndASentMessageJoinsThem() {
        // A bare FragmentActivity hosts the fragment, so only the fragment's own loading is
        // exercised.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ChatDetailFragment.newInstance("ch1", null)).commitNow()
        // Kept as a lambda so each check looks the adapter up again instead of holding the one
        // found first.
        val list = { activity.findViewById<MessagesList>(R.id.messagesList)!!.adapter!! }
        // Waits for both the two loaded messages and the input view before interacting.
        waitFor { list().itemCount == 2 && activity.findViewById<View>(R.id.messageInput) != null }
        assertEquals(2, list().itemCount)

        val input = activity.findViewById<MessageInput>(R.id.messageInput)!!
        // The text is set on the input's EditText, and the send button is taken as the input's
        // second child.
        input.inputEditText.setText("Nos vemos el lunes")
        (input.getChildAt(1) as ImageButton).performClick()
        // The count reaches 3 only when the send has gone through; the emptied field is checked
        // just after.
        waitFor { list().itemCount == 3 }

        assertEquals(3, list().itemCount)
        assertEquals("", input.inputEditText.text.toString())
        // The server has it too: a fresh conversation screen lists 3 messages.
        val again = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A second, independent screen loads chat ch1 afresh, so its count reflects what was
        // stored rather than the first screen's local list.
        again.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ChatDetailFragment.newInstance("ch1", null)).commitNow()
        waitFor { again.findViewById<MessagesList>(R.id.messagesList)!!.adapter!!.itemCount == 3 }
        assertEquals(3, again.findViewById<MessagesList>(R.id.messagesList)!!.adapter!!.itemCount)
        // A new message without a sender is left out of the conversation, as loaded pages leave it out.
        val messages = activity.supportFragmentManager.fragments.first().childFragmentManager.findFragmentByTag("messagesFragment") as ChatFragment
        // Pushed straight into the messages fragment with a null sender; the count staying at 3
        // shows it was dropped.
        messages.showMessage(ChatMessage("m9", Date(), "Sin remitente", null))
        assertEquals(3, list().itemCount)
    }

    @Test
    fun theHubsChatsTabOpensAConversationWhoseToolbarOpensTheOtherUser() {
        val hub = Robolectric.buildActivity(ChatAndNotificationsActivity::class.java).setup().get()
        // Page index 1 of the hub's pager holds the chats list.
        hub.findViewById<ViewPager>(R.id.chat_view_pager).currentItem = 1
        val dialogs = { hub.findViewById<DialogsList>(R.id.dialogsList) }
        // One row is expected: the signed-in user's single chat.
        waitFor { dialogs()?.childCount == 1 }
        dialogs()!!.getChildAt(0).performClick()
        // nextStartedActivity removes the intent from the recorded queue, so it is read only once.
        val opened = shadowOf(hub).nextStartedActivity
        assertEquals(ChatDetailActivity::class.java.name, opened.component!!.className)

        // The conversation is built from the very intent the hub recorded, so its extras are what
        // the hub sent.
        val chat = Robolectric.buildActivity(ChatDetailActivity::class.java, opened).setup().get()
        waitFor { chat.findViewById<MessagesList>(R.id.messagesList)?.adapter?.itemCount == 2 && chat.supportActionBar!!.title == "Bruno Lopez" }
        assertEquals(2, chat.findViewById<MessagesList>(R.id.messagesList)!!.adapter!!.itemCount)
        assertEquals("Bruno Lopez", chat.supportActionBar!!.title)
        // Clicking the toolbar should open the other participant's profile, u2, passed as the
        // "userId" extra.
        chat.findViewById<Toolbar>(R.id.toolbar).performClick()
        val user = shadowOf(chat).nextStartedActivity
        assertEquals(UserDetailActivity::class.java.name to "u2", user.component!!.className to user.getStringExtra("userId"))
    }

    @Test
    fun theChatButtonOfAUserWithoutAChatOpensOneByUserAndTheFirstMessageStartsIt() {
        val app = RuntimeEnvironment.getApplication()
        // User u3 shares no chat with the signed-in user, so the chat button has no chat id to
        // pass.
        val detail = Robolectric.buildActivity(UserDetailActivity::class.java,
            Intent(app, UserDetailActivity::class.java).putExtra("userId", "u3")).setup().get()
        waitFor { detail.findViewById<View>(R.id.fabChat)?.isShown == true }
        detail.findViewById<View>(R.id.fabChat).performClick()
        waitFor { shadowOf(detail).peekNextStartedActivity() != null }
        val opened = shadowOf(detail).nextStartedActivity
        // The conversation is opened by "userId" rather than by a chat id.
        assertEquals(ChatDetailActivity::class.java.name to "u3", opened.component!!.className to opened.getStringExtra("userId"))

        val chat = Robolectric.buildActivity(ChatDetailActivity::class.java, opened).setup().get()
        val input = { chat.findViewById<MessageInput>(R.id.messageInput) }
        waitFor { input() != null && chat.supportActionBar!!.title == "Carla Diaz" }
        input()!!.inputEditText.setText("Hola Carla")
        (input()!!.getChildAt(1) as ImageButton).performClick()
        // An emptied field is the sign that the send has completed; the list should then hold just
        // that first message.
        waitFor { input()!!.inputEditText.text.isEmpty() }
        assertEquals(1, chat.findViewById<MessagesList>(R.id.messagesList)!!.adapter!!.itemCount)
        var shown: List<Chat?>? = null
        ChatHistoryPresenter().apply { attachView(object : PresenterView by NoOpView, ChatListView {
            override fun showChats(chats: List<Chat?>?) { shown = chats }
        }) }.refresh()
        waitFor { shown != null }
        // The new chat comes first and the older one follows, so a list whose order did not change
        // fails this.
        assertEquals(listOf("Carla Diaz", "Bruno Lopez"), shown!!.map { it!!.user!!.fullName })
    }
}
