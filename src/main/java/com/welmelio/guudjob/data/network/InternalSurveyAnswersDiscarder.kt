/*
 * Consumes a CreateInternalSurveyAnswersResponse and does nothing with it. invoke forwards to
 * validate, which returns Unit without reading its argument.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.CreateInternalSurveyAnswersResponse

internal object InternalSurveyAnswersDiscarder : (CreateInternalSurveyAnswersResponse) -> Unit {
    override fun invoke(p1: CreateInternalSurveyAnswersResponse) {
        return validate(p1)
    }

    fun validate(ignored: CreateInternalSurveyAnswersResponse) {
        return Unit
    }

}
