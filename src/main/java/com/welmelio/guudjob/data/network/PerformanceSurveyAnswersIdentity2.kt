/*
 * A single shared one-argument function that returns the CreatePerformanceSurveyAnswersResponse it
 * is given, unchanged, for any mapping step that needs no transformation.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.CreatePerformanceSurveyAnswersResponse
import kotlin.jvm.internal.Lambda

internal object PerformanceSurveyAnswersIdentity2 : Lambda<CreatePerformanceSurveyAnswersResponse>(1),
    (CreatePerformanceSurveyAnswersResponse) -> CreatePerformanceSurveyAnswersResponse {
    override fun invoke(it: CreatePerformanceSurveyAnswersResponse): CreatePerformanceSurveyAnswersResponse = it
}
