/*
 * Runs the send cycle of a reply. send trims and records the reply and sets isSending, and the
 * subclass's submitReply makes the request. ReplyCallback then ends the cycle with onReplySent or
 * onReplyFailed. Each change redraws the attached RatingReplyFragment.
 */
package com.welmelio.guudjob.userinterface.rating.detail.reply

import android.content.Context
import com.welmelio.guudjob.userinterface.common.presenter.BasePresenter

/**
 * Presenter of a reply box: holds the reply being written (replyType, its text) and sends it through
 * submitReply. Once sent, the fragment shows the reply, also after it comes back.
 */
abstract class RatingReplyTask(context: Context, val ratingId: String) : BasePresenter(context) {

    var replyType: String = ""

    var sentReply: String? = null
        private set

    var isSending: Boolean = false
        private set

    abstract fun submitReply()

    fun send(reply: String) {
        // Blank text, and a second send while one is still in flight, are ignored without a
        // redraw.
        if (isSending || reply.isBlank()) return
        replyType = reply.trim()
        isSending = true
        notifyView()
        submitReply()
    }

    fun onReplySent() {
        isSending = false
        sentReply = replyType
        notifyView()
    }

    /** Failures end the sending; the base presenter reports them. */
    fun onReplyFailed() {
        isSending = false
        notifyView()
    }

    private fun notifyView() {
        (view as? RatingReplyFragment)?.showState()
    }
}
