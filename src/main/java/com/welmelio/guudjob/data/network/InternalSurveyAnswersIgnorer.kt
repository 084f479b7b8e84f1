/*
 * A function value that accepts a CreateInternalSurveyAnswersResponse and discards it. invoke just
 * calls validate, which returns Unit and inspects nothing.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.CreateInternalSurveyAnswersResponse

internal object InternalSurveyAnswersIgnorer : (CreateInternalSurveyAnswersResponse) -> Unit {
    override fun invoke(p1: CreateInternalSurveyAnswersResponse) {
        return validate(p1)
    }

    fun validate(ignored: CreateInternalSurveyAnswersResponse) {
        return Unit
    }

}
