/*
 * Callbacks the acknowledgement states call on the screen: an empty form, a failure type,
 * validation prompts and the created rating with its optional survey.
 */
package acknowledgement2

import com.welmelio.guudjob.android.models.Survey
import failure.FailureType as GeofenceStatus

interface AcknowledgementView {

    fun showEmpty()

    fun showType(type: GeofenceStatus)

    fun showReasonRequired()

    fun showRoleRequired()

    fun showCommentRequired()

    fun showCommentAccepted()

    fun showRatingSent(ratingId: String, survey: Survey?)
}
