package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.android.models.Survey
import com.welmelio.guudjob.data.network.response.GetInternalSurveysNetworkResponse
import app.mapper.SurveyListMapper

/**
 * Exposes SurveyListMapper as a function from the surveys response to a list of Survey.
 */
internal class SurveysMapperFunction(
    private val mapper: SurveyListMapper,
) : (GetInternalSurveysNetworkResponse) -> List<Survey> {

    override fun invoke(response: GetInternalSurveysNetworkResponse): List<Survey> {
        return mapper.mapSurveys(response)
    }
}
