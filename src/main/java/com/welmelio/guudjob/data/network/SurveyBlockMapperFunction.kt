/*
 * Wraps an injected SurveyBlockMapper as a function from GetSurveyBlockNetworkResponse to
 * SurveyBlock. invoke returns whatever toSurveyBlock produces, with no checks of its own.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.android.models.SurveyBlock
import com.welmelio.guudjob.data.network.response.GetSurveyBlockNetworkResponse
import app.mapper.SurveyBlockMapper

internal class SurveyBlockMapperFunction(
    private val mapper: SurveyBlockMapper,
) : (GetSurveyBlockNetworkResponse) -> SurveyBlock {

    override fun invoke(response: GetSurveyBlockNetworkResponse): SurveyBlock {
        return mapper.toSurveyBlock(response)
    }
}
