/*
 * Runs ReadyState's steps first, so loading is hidden and showEmpty is called, then hands the
 * rating id and survey to showRatingSent.
 */
package acknowledgement2

import com.welmelio.guudjob.android.models.Survey
import presentation.base.PresenterView

class ShowSurveyState(private val ratingId: String, private val survey: Survey?) : ReadyState() {
    override fun apply(view: PresenterView) {
        super.apply(view)
        (view as AcknowledgementView).showRatingSent(ratingId, survey)
    }
}
