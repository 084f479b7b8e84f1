/*
 * Wraps an injected SurveyPeriodListMapper as a function from
 * GetPerformanceSurveyPeriodsNetworkResponse to List<SurveyPeriod>. Each call returns
 * mapSurveyPeriods' result as is.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.android.models.SurveyPeriod
import com.welmelio.guudjob.data.network.response.GetPerformanceSurveyPeriodsNetworkResponse
import app.mapper.SurveyPeriodListMapper

internal class SurveyPeriodsMapperFunction(
    private val mapper: SurveyPeriodListMapper,
) : (GetPerformanceSurveyPeriodsNetworkResponse) -> List<SurveyPeriod> {

    override fun invoke(response: GetPerformanceSurveyPeriodsNetworkResponse): List<SurveyPeriod> {
        return mapper.mapSurveyPeriods(response)
    }
}
