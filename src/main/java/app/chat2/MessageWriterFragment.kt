/*
 * Chat input fragment that passes submitted text to a MessagePresenter for its user. Once the
 * presenter reports success, it clears the field and tells an optional Listener. The input
 * listener is attached in onResume and removed in onPause, so text is only submitted while the
 * fragment is resumed.
 */
package app.chat2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.text.ResourceIds
import com.guudjob.multioptica.R
import com.stfalcon.chatkit.messages.MessageInput
import presentation.base.PresenterFragment

class MessageWriterFragment : PresenterFragment(), MessageReceiver {

    /**
     * Read on first use; only instances built with create carry the userId argument, and others
     * throw here.
     */
    private val userId: String by lazy {
        arguments?.getString("userId") ?: throw RuntimeException("Missing ARG user id")
    }

    private fun getPresenter(): MessagePresenter {
        return presenter as MessagePresenter
    }

    interface Listener {
        fun onMessageSent(message: String)
    }

    companion object {
        fun create(userId: String): MessageWriterFragment {
            return MessageWriterFragment().apply {
                arguments = Bundle().apply {
                    putString("userId", userId)
                }
            }
        }
    }

    override fun createPresenter(): MessagePresenter {
        return MessagePresenter(userId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_message_writer, container, false)
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onResume() {
        super.onResume()

        view?.findViewById<MessageInput>(ResourceIds.messageInput)!!.setInputListener {
            handleInput(it)
        }
    }

    override fun onPause() {
        super.onPause()

        view?.findViewById<MessageInput>(ResourceIds.messageInput)!!.setInputListener(null)
    }

    private fun handleInput(sequence: CharSequence): Boolean {
        getPresenter().sendMessage(sequence.toString())
        // Returning false keeps the text in the field. onMessage clears it only after a successful
        // send, so a failed send leaves the text in place for another try.
        return false
    }

    /**
     * Reached through the ErrorMessage state set by the presenter.
     */
    override fun onMessage(message: String) {
        view?.findViewById<MessageInput>(ResourceIds.messageInput)!!.inputEditText.setText("")
        listener?.onMessageSent(message)

    }
}
