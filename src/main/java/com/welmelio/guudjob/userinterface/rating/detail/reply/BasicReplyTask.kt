/*
 * Submits a reply of the task's replyType for the rating with ratingId through
 * RatingReplyRepository, and reports the outcome to a ReplyCallback that wraps this task.
 */
package com.welmelio.guudjob.userinterface.rating.detail.reply

import android.content.Context
import app.acknowledgement.RatingReplyRepository

class BasicReplyTask constructor(context: Context, ratingId: String) : RatingReplyTask(context, ratingId) {

    override fun submitReply() {
        RatingReplyRepository().replyRatingWithReplyType(
            ratingId = ratingId,
            replyType = replyType,
            callback = ReplyCallback(this)
        )
    }
}
