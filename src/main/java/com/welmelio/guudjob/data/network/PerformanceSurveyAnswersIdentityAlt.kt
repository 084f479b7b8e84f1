/*
 * Another identity function over CreatePerformanceSurveyAnswersResponse. invoke returns the very
 * instance it is given, unchanged.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.CreatePerformanceSurveyAnswersResponse

internal object PerformanceSurveyAnswersIdentityAlt :
    (CreatePerformanceSurveyAnswersResponse) -> CreatePerformanceSurveyAnswersResponse {
    override fun invoke(p1: CreatePerformanceSurveyAnswersResponse): CreatePerformanceSurveyAnswersResponse {
        return p1
    }

}
