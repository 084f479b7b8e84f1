/*
 * Validates a departments response before passing its company on. The company and then its
 * sections must be present. If either is missing, processUnexpectedError gets the failure.
 * Otherwise the company goes to the constructor's callback.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IDepartmentsInterface
import com.welmelio.guudjob.android.restV1.responses.DepartmentsResponse
import retrofit.Callback
import retrofit.client.Response

class DepartmentsCallback(val callback: IDepartmentsInterface) : AbstractCallback(callback), Callback<DepartmentsResponse> {

    override fun success(departmentsResponse: DepartmentsResponse, response: Response) {

        if (departmentsResponse.company == null) {
            processUnexpectedError(Exception("missing company"))
            return
        }

        // Sections only have to be non-null here, and an empty collection passes. onSuccess gets
        // the whole company object, not the sections.
        if (departmentsResponse.company!!.sections == null) {
            processUnexpectedError(Exception("missing sections"))
            return
        }

        callback.onSuccess(departmentsResponse.company!!)
    }
}
