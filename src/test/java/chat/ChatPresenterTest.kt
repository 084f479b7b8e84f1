/*
 * Calls ChatPresenter's load, add and new-message callbacks directly and records, in order, the
 * texts that reach a view. RecordingView keeps a single flat list from both showMessage and
 * showMessages, so each assertion checks order and count together, and a repeated delivery shows
 * up as a repeated text.
 */
package chat

import com.welmelio.guudjob.android.models.ChatMessage
import com.welmelio.guudjob.android.models.User
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import presentation.base.PresenterView
import java.util.Date
import testing.NoOpView

/** ChatPresenter's rules: a view that attaches late still gets the messages, once; an own message is not shown twice; the first message of an empty chat is shown. */
@RunWith(RobolectricTestRunner::class)
class ChatPresenterTest {

    private class RecordingView : PresenterView by NoOpView, ChatView {
        val shown = mutableListOf<String>()
        override fun showMessage(message: ChatMessage) { shown += message.text }
        override fun showMessages(messages: List<ChatMessage>) { shown += messages.map { it.text } }
        override fun clearNotifications() {}
    }

    private val me = User().apply { id = "u1" }
    /**
     * All messages share sender u1 and differ only by id and text; the locally added message gets
     * a null id.
     */
    private fun message(id: String?, text: String) = ChatMessage(id, Date(), text, me)

    @Test
    fun messagesLoadedWhileDetachedReachTheViewOnceItAttaches() {
        val presenter = ChatPresenter(null)
        presenter.onMessagesLoaded(listOf(message("m2", "b"), message("m1", "a")), null)
        val view = RecordingView()

        presenter.attachView(view)
        presenter.onViewAttached()
        // Detaching and attaching again must not deliver the already shown messages a second time.
        presenter.detachView()
        presenter.attachView(view)

        assertEquals(listOf("b", "a"), view.shown)
    }

    @Test
    fun theServerCopyOfAnOwnMessageIsNotShownAgainButANewOneIs() {
        val presenter = ChatPresenter(null)
        val view = RecordingView()
        presenter.attachView(view)
        presenter.onMessagesLoaded(listOf(message("m1", "a")), null)
        presenter.addMessage(message(null, "mine"))

        // The first batch brings m2 with the same text as the locally added message, and the
        // second adds m3; only reply may be shown beyond the earlier two, so neither m1 nor m2
        // appears again.
        presenter.onNewMessages(listOf(message("m2", "mine"), message("m1", "a")))
        presenter.onNewMessages(listOf(message("m3", "reply"), message("m2", "mine"), message("m1", "a")))

        assertEquals(listOf("a", "mine", "reply"), view.shown)
    }

    @Test
    fun aMessageArrivingInAChatWithoutMessagesIsShown() {
        val presenter = ChatPresenter(null)
        val view = RecordingView()
        presenter.attachView(view)
        presenter.onMessagesLoaded(emptyList(), null)

        presenter.onNewMessages(listOf(message("m1", "hola")))

        assertEquals(listOf("hola"), view.shown)
    }
}
