/*
 * Delivers a paginated page of performance survey responses, or signals an error with no details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.PerformanceSurveyResponsesPaginated

interface GetPerformanceSurveyResponsesCallback {
    fun onSuccess(responsesPaginated: PerformanceSurveyResponsesPaginated)

    fun onError()
}
