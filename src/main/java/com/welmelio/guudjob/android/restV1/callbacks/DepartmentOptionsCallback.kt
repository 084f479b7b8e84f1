/*
 * Forwards the department detail options, which are the response body itself, to the
 * IDepartmentOptionsInterface kept in the callback property. A null body goes to
 * processUnexpectedError and onSuccess is skipped.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.models.DepartmentDetailOptions
import com.welmelio.guudjob.android.restV1.interfaces.IDepartmentOptionsInterface
import retrofit.Callback
import retrofit.client.Response

class DepartmentOptionsCallback(val callback: IDepartmentOptionsInterface) : AbstractCallback(callback), Callback<DepartmentDetailOptions> {
    override fun success(options: DepartmentDetailOptions?, response: Response) {
        options ?: run {
            processUnexpectedError(Exception("missing response"))
            return
        }

        callback.onSuccess(options)
    }
}
