/*
 * PushSurveysAdapter calls this with the survey bound to the tapped row.
 */
package feedback

import com.welmelio.guudjob.android.models.PushSurvey

/** A tap on a push survey row. */
interface PushSurveyListener {
    fun openSurvey(survey: PushSurvey)
}
