/*
 * Passes the main company from a response to IMainCompanyInterface. A missing company is reported
 * as an unexpected error.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IMainCompanyInterface
import com.welmelio.guudjob.android.restV1.responses.MainCompanyResponse
import retrofit.Callback
import retrofit.client.Response

class MainCompanyCallback(callback: IMainCompanyInterface) : AbstractCallback(callback), Callback<MainCompanyResponse> {

    /**
     * The body parameter has a non-null type, so only mainCompany needs checking here.
     */
    override fun success(mainCompanyResponse: MainCompanyResponse, response: Response) {
        if (mainCompanyResponse.mainCompany == null) {
            processUnexpectedError(Exception("missing main company"))
            return
        }

        (restInterface as IMainCompanyInterface).onSuccess(mainCompanyResponse.mainCompany!!)
    }
}
