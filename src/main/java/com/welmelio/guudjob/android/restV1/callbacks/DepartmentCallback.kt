/*
 * Delivers a department's section and its configuration to an IDepartmentInterface. The listener
 * is kept in the callback property and called directly, without casting restInterface. The
 * response, the section and the configuration are checked in order, and the first missing one is
 * reported through processUnexpectedError.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IDepartmentInterface
import com.welmelio.guudjob.android.restV1.responses.DepartmentResponse
import retrofit.Callback
import retrofit.client.Response

class DepartmentCallback(val callback: IDepartmentInterface) : AbstractCallback(callback), Callback<DepartmentResponse> {
    override fun success(departmentResponse: DepartmentResponse?, response: Response) {
        departmentResponse ?: run {
            processUnexpectedError(Exception("missing response"))
            return
        }

        val section = (departmentResponse.section) ?: run {
            processUnexpectedError(Exception("missing section"))
            return
        }

        val sectionConfiguration = (departmentResponse.sectionConfiguration) ?: run {
            processUnexpectedError(Exception("missing configuration"))
            return
        }

        callback.onSuccess(section, sectionConfiguration)
    }
}
