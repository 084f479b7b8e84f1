/*
 * Reports push surveys as mapped PushSurvey models, or an error that carries no details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.PushSurvey

interface GetAvailablePushSurveysCallback {
    fun onSuccess(pushSurveys: List<PushSurvey>)

    fun onError()
}
