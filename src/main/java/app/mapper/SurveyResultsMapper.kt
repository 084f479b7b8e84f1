/*
 * Copies the survey percentage and target from a SurveyResultsEntity into SimpleSurveyResults
 * unchanged, with no null checks, through a companion function that needs no instance.
 */
package app.mapper

import com.welmelio.guudjob.android.restV1.entity.SurveyResultsEntity
import com.welmelio.guudjob.data.network.response.SimpleSurveyResults

class SurveyResultsMapper {
    companion object {
        fun toSimpleSurveyResults(entity: SurveyResultsEntity): SimpleSurveyResults {
            return SimpleSurveyResults(surveyPercentage = entity.surveyPercentage,
                                       surveyTarget = entity.surveyTarget)
        }
    }
}
