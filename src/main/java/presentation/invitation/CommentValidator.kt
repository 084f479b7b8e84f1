/*
 * Checks a TwitterInvitation before it is sent, throwing a failure for the first rule it breaks.
 */
package presentation.invitation

import com.welmelio.guudjob.android.models.TwitterInvitation
import com.welmelio.guudjob.userinterface.invitation.creation.twitter.NoRatingSelectedFailure
import com.welmelio.guudjob.userinterface.invitation.creation.twitter.TooShortCommentFailure

internal class CommentValidator(private val invitation: TwitterInvitation, private val minLength: Int) {

    /**
     * Validate invitation
     *
     * @see TooShortCommentFailure
     * @see NoRatingSelectedFailure
     *
     */
    @Throws(NoRatingSelectedFailure::class, TooShortCommentFailure::class)
    fun validate() {
        // The trimmed length counts, so with minLength 3 the comment "  ab " fails; this check
        // runs before the rating check.
        if (invitation.comment.trim().length < minLength) {
            throw TooShortCommentFailure()
        }
        if (invitation.rating <= 0) {
            throw NoRatingSelectedFailure()
        }
    }

}
