/*
 * Converts the performance surveys response into a list of Survey models, failing when the list
 * itself or any survey's id, name or blocks is null.
 */
package app.mapper

import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveysNetworkResponse

class PerformanceSurveyListMapper(
) {
    fun mapSurveys(response: GetPerformanceSurveysNetworkResponse): List<Survey> {
        var surveys: MutableList<Survey>? = null

        // The result list is created only when the response has surveys, so a null list reaches
        // the final throw while an empty one returns an empty list.
        response.surveys?.let { surveysList ->
            surveys = ArrayList()
            for (surveyItem in surveysList) {
                val surveyId = surveyItem.id ?: throw Exception("missing id")

                val surveyName = surveyItem.name ?: throw Exception("missing name")

                val blocks = surveyItem.blocks?.let{
                    val surveyBlockMapper = SurveyBlockMapper2()
                    surveyBlockMapper.toIdentifiables(it)
                } ?: throw Exception("missing blocks in survey")

                // Missing email and anonymity flags default to false.
                val sendEmailToEmployee = surveyItem.sendEmailToEmployee ?: false
                val anonymous = surveyItem.anonymous ?: false
                
                val survey =
                    Survey(id = surveyId, name = surveyName, blocks = blocks, sendEmailToEmployee = sendEmailToEmployee, anonymous)
                        surveys?.add(survey)
            }
        }
        return surveys ?: throw Exception("missing survey list")
    }

}
