/*
 * Passes the showSections flag from the response to the ICheckCompanyOptionsInterface.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ICheckCompanyOptionsInterface
import com.welmelio.guudjob.android.restV1.responses.CheckCompanyOptionsResponse
import retrofit.Callback
import retrofit.client.Response

class CheckCompanyOptionsCallback(callback: ICheckCompanyOptionsInterface) : AbstractCallback(callback), Callback<CheckCompanyOptionsResponse> {
    override fun success(response: CheckCompanyOptionsResponse?, retrofitResponse: Response?) {
        // A null response and a null showSections take the same path. The exception is logged and
        // then restInterface.onUnknownFailure is called directly, not through
        // processUnexpectedError.
        val showSections = response?.showSections ?: run {
            val e = Exception(CheckCompanyOptionsCallback::class.java.simpleName + ": missing fields")
            logException(e)
            restInterface.onUnknownFailure(e)
            return
        }

        (restInterface as ICheckCompanyOptionsInterface).onShowSections(showSections)
    }
}
