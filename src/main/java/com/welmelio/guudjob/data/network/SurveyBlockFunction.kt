/*
 * Turns a GetSurveyBlockNetworkResponse into a SurveyBlock by passing it whole to
 * SurveyBlockMapper, exposed as a function type.
 */
package com.welmelio.guudjob.data.network

import app.mapper.SurveyBlockMapper
import com.welmelio.guudjob.android.models.SurveyBlock
import com.welmelio.guudjob.data.network.response.GetSurveyBlockNetworkResponse

class SurveyBlockFunction(private val mapper: SurveyBlockMapper) :
    (GetSurveyBlockNetworkResponse) -> SurveyBlock {

  override fun invoke(it: GetSurveyBlockNetworkResponse): SurveyBlock = mapper.toSurveyBlock(it)

}
