/*
 * Converts the internal surveys response into Survey models, building blocks with
 * SurveyBlockMapper2 and throwing when the list or any survey's id, name or blocks is null.
 */
package app.mapper

import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.data.network.response.GetInternalSurveysNetworkResponse

class SurveyListMapper {
    fun mapSurveys(response: GetInternalSurveysNetworkResponse): List<Survey> {
        // Stays null unless the response carries a list, which lets the final elvis tell a missing
        // list from an empty one.
        var surveys: MutableList<Survey>? = null

        response.surveys?.let { surveysList ->
            surveys = ArrayList()

            for (surveyItem in surveysList) {
                val surveyId = surveyItem.id ?: throw Exception("missing id")
                val surveyName = surveyItem.name ?: throw Exception("missing name")
                val blocks = surveyItem.blocks?.let {
                    val surveyBlockMapper = SurveyBlockMapper2()
                    surveyBlockMapper.toIdentifiables(it)
                } ?: throw Exception("missing blocks in survey")

                // Only id, name and blocks are set here; other Survey parameters keep their
                // defaults.
                val survey =
                    Survey(
                        id = surveyId,
                        name = surveyName,
                        blocks = blocks,
                    )
                surveys?.add(survey)
            }
        }
        return surveys ?: throw Exception("missing survey list")
    }

}
