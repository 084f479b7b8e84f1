/*
 * Connects one reply request to its RatingReplyTask: success marks the reply as sent, and every
 * failure reaction first ends the task's sending and then runs the default reaction.
 */
package com.welmelio.guudjob.userinterface.rating.detail.reply

import app.ui.BasePresenterHolder
import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface

/** Result of one reply request, handed to its task if it is still there; failures go on to the task's reactions. */
class ReplyCallback(task: RatingReplyTask) : BasePresenterHolder(task), ISuccessInterface {

    override fun onSuccess() {
        (getPresenter().get() as? RatingReplyTask)?.onReplySent()
    }

    override fun onNetworkFailure() = failed { super.onNetworkFailure() }

    override fun onAuthenticationFailure() = failed { super.onAuthenticationFailure() }

    override fun onForbiddenFailure() = failed { super.onForbiddenFailure() }

    override fun onUserBanned() = failed { super.onUserBanned() }

    override fun onUserNoLongerExists() = failed { super.onUserNoLongerExists() }

    override fun onNeedToConfirmMail(userId: String, email: String, accessToken: String, refreshToken: String) =
        failed { super.onNeedToConfirmMail(userId, email, accessToken, refreshToken) }

    override fun onUnknownFailure(ex: Exception?) = failed { super.onUnknownFailure(ex) }

    /**
     * Sending ends before the default reaction runs, so the send button is enabled again whatever
     * that reaction then does.
     */
    private fun failed(report: () -> Unit) {
        (getPresenter().get() as? RatingReplyTask)?.onReplyFailed()
        report()
    }
}
