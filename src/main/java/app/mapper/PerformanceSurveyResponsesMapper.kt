/*
 * Maps paginated performance survey responses into PerformanceSurveyResponsesPaginated, turning
 * each item into a PerformanceSurveyItemResponse with a parsed completion date, a mapped profile
 * and simplified results. Required fields throw when null, optional ones pass through, and boolean
 * flags default to false.
 */
package app.mapper

import app.logging.DateParser
import com.welmelio.guudjob.android.models.PerformanceSurveyResponsesPaginated
import com.welmelio.guudjob.android.models.Pagination
import com.welmelio.guudjob.android.models.Profile
import com.welmelio.guudjob.android.restV1.mapper.ProfileMapper
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyItemsNetworkResponse
import com.welmelio.guudjob.data.network.response.PerformanceSurveyItemResponse

class PerformanceSurveyResponsesMapper {
    companion object{
        fun mapPerformanceSurveyResponses(response: GetPerformanceSurveyItemsNetworkResponse): PerformanceSurveyResponsesPaginated {
            val surveyResponsesList = response.surveyResponses?.map {
                val id = it.id ?: throw Exception("missing id")
                // A null profile is allowed and stays null; otherwise ProfileMapper converts it.
                val profile: Profile? = it.profile?.run { ProfileMapper().transformProfile(this) }
                val surveyName = it.survey?.name ?: throw Exception("missing name")
                // doneAt is handed to DateParser even when null; any null date coming back makes
                // the whole mapping throw.
                val surveyAnswered = it.survey?.doneAt.run { DateParser.parseDate(this) ?: throw Exception("missing doneAt in survey") }
                val surveyId = it.survey?.id ?: throw Exception("missing survey id")
                // Results are reduced to the simple form by SurveyResultsMapper; missing results
                // fail the item and so the whole list.
                val surveyResults = it.survey?.surveyResults?.run { SurveyResultsMapper.toSimpleSurveyResults(this) } ?: throw Exception("missing results")
                val linkEmailPreview = it.linkEmailPreview
                val draft = it.draft ?: false
                val canEdit = it.canEdit ?: false
                val canContinue = it.canContinue ?: false
                val isValidated = it.isValidated ?: false
                // surveyPeriodId, blockIds and linkEmailPreview are copied without checks.
                val surveyPeriodId = it.surveyPeriodId
                val blockIds = it.blockIds

                PerformanceSurveyItemResponse(id = id, profile
                    = profile, surveyName = surveyName, dateOfResponse = surveyAnswered, surveyId = surveyId, surveyResults = surveyResults, linkEmailPreview = linkEmailPreview, draft = draft, canEdit = canEdit, canContinue = canContinue, isValidated = isValidated, surveyPeriodId = surveyPeriodId, blockIds = blockIds)
            }?.let { ArrayList(it) } ?: throw Exception("missing survey list")
            // Previous and next page pass through as given; only the total count is required.
            val pagination = response.pagination?.run {
                Pagination(prevPage, nextPage, totalCount ?: throw Exception("missing total in pagination"))
            } ?: throw Exception("missing pagination")

            return PerformanceSurveyResponsesPaginated(surveyResponsesList, pagination)
        }

    }

}
