/*
 * Turns a draft-answers network response into a List<SurveyAnswer> by delegating to the injected
 * SurveyAnswerListMapper's mapSurveyAnswers. It adds no filtering, so it holds whatever list the
 * mapper builds.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.android.models.SurveyAnswer
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyDraftAnswersNetworkResponse
import app.mapper.SurveyAnswerListMapper

internal class SurveyDraftAnswersMapperFunction(
    private val mapper: SurveyAnswerListMapper,
) : (GetPerformanceSurveyDraftAnswersNetworkResponse) -> List<SurveyAnswer> {

    override fun invoke(response: GetPerformanceSurveyDraftAnswersNetworkResponse): List<SurveyAnswer> {
        return mapper.mapSurveyAnswers(response)
    }
}
