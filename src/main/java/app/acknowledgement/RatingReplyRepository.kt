/*
 * Both methods post a reply through RestServices.replyRating and differ only in the rating-type
 * path segment and the consent value.
 */
package app.acknowledgement

import com.welmelio.guudjob.android.restV1.RestServices
import com.welmelio.guudjob.userinterface.rating.detail.reply.ReplyCallback

/**
 * Sends the reply the user wrote to a rating (POST v1/{rating_type}/{id}/replies). replyType is the
 * reply's text. Acknowledgements are replied to as such; profile ratings also carry the profile consent.
 */
class RatingReplyRepository {

    fun replyRatingWithReplyType(ratingId: String, replyType: String, callback: ReplyCallback) {
        // Acknowledgement replies send no consent value.
        RestServices.getInstance().replyRating("internal_recognitions", ratingId, replyType, null, callback)
    }

    fun replyProfileRatingWithReplyType(ratingId: String, replyType: String, profileConsent: Boolean, callback: ReplyCallback) {
        // The consent flag is sent exactly as given.
        RestServices.getInstance().replyRating("rates", ratingId, replyType, profileConsent, callback)
    }
}
