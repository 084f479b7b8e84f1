/*
 * Reply box bound to a RatingReplyTask presenter. The send button hands the input text to the
 * task, and the task calls showState after each change. The reply shown is the task's sentReply if
 * there is one, otherwise a non-empty stored reply from the arguments. With either one the input
 * group is hidden and the text is shown.
 */
package com.welmelio.guudjob.userinterface.rating.detail.reply

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.guudjob.multioptica.R
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment

/**
 * Reply box under a rating: the user writes a reply and sends it; the sent reply, or the one the rating
 * already has (withStoredReply), replaces the box.
 */
abstract class RatingReplyFragment : OldPresenterFragment() {

    /**
     * Returns the same fragment so the call can be chained after creation; any existing arguments
     * are kept and the stored reply is added to them.
     */
    fun withStoredReply(reply: String?) = apply {
        arguments = (arguments ?: Bundle()).apply { putString(ARG_STORED_REPLY, reply) }
    }

    private val task: RatingReplyTask
        get() = presenter as RatingReplyTask

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_rating_reply, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.replySendButton).setOnClickListener {
            task.send(view.findViewById<EditText>(R.id.replyInput).text.toString())
        }
    }

    override fun observeNotifications() {
        showState()
    }

    fun showState() {
        val root = view ?: return
        // Example: with a stored reply of "" and nothing sent, sent is null and the input stays
        // visible; a sent reply always wins over a stored one.
        val sent = task.sentReply ?: arguments?.getString(ARG_STORED_REPLY)?.takeIf { it.isNotEmpty() }
        root.findViewById<View>(R.id.replyInputGroup).visibility = if (sent == null) View.VISIBLE else View.GONE
        // Disabled while a request is in flight, and send ignores calls then as well.
        root.findViewById<Button>(R.id.replySendButton).isEnabled = !task.isSending
        root.findViewById<TextView>(R.id.replyText).apply {
            visibility = if (sent == null) View.GONE else View.VISIBLE
            text = sent
        }
    }

    private companion object {
        const val ARG_STORED_REPLY = "storedReply"
    }
}
