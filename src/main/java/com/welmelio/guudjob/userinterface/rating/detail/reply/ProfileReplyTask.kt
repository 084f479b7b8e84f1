/*
 * Submits a reply of the task's replyType for a profile rating through RatingReplyRepository. It
 * sends along the profile consent read from ConsentManager for the task's context at submit time,
 * and reports the outcome to a ReplyCallback wrapping this task.
 */
package com.welmelio.guudjob.userinterface.rating.detail.reply

import android.content.Context
import app.acknowledgement.RatingReplyRepository
import consent.ConsentManager

class ProfileReplyTask constructor(context: Context, ratingId: String) : RatingReplyTask(context, ratingId) {

    override fun submitReply() {
        RatingReplyRepository().replyProfileRatingWithReplyType(
            ratingId = ratingId,
            replyType = replyType,
            profileConsent = ConsentManager.getInstance()
                .getProfileConsent(context),
            callback = ReplyCallback(this)
        )
    }
}
