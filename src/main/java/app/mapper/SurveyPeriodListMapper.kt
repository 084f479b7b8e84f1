/*
 * Converts performance survey periods from the network response into SurveyPeriod models, each
 * with blocks from SurveyBlockMapper2 and start and end dates parsed by DateParser. A missing
 * list, id, block list or date throws, which aborts the whole conversion rather than skipping that
 * period.
 */
package app.mapper

import app.logging.DateParser
import com.welmelio.guudjob.android.models.SurveyPeriod
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyPeriodsNetworkResponse

class SurveyPeriodListMapper(
) {
    fun mapSurveyPeriods(response: GetPerformanceSurveyPeriodsNetworkResponse): List<SurveyPeriod> {
        var surveyPeriods: MutableList<SurveyPeriod>? = null

        // The list is created only when the response has periods, so a null list reaches the final
        // throw and an empty one returns empty.
        response.surveyPeriods?.let { surveyPeriodsList ->
            surveyPeriods = ArrayList()

            for (surveyPeriodItem in surveyPeriodsList) {
                val id = surveyPeriodItem.id ?: throw Exception("missing id")
                val blocks = surveyPeriodItem.blocks?.let {
                    val surveyBlockMapper = SurveyBlockMapper2()
                    surveyBlockMapper.toIdentifiables(it) } ?: throw Exception("missing blocks in survey period")
                val startDate = DateParser.parseDate(surveyPeriodItem.startDate) ?: throw Exception("missing survey perido start date")
                val endDate = DateParser.parseDate(surveyPeriodItem.endDate) ?:  throw Exception("missing survey perido end date")
                // The draft response id is copied unchecked.
                val surveyResponseDraftId = surveyPeriodItem.surveyResponseDraftId


                val surveyPeriod =
                    SurveyPeriod(id, blocks, startDate, endDate, surveyResponseDraftId)
                surveyPeriods?.add(surveyPeriod)
            }
        }
        return surveyPeriods ?: throw Exception("missing survey period list")
    }

}
