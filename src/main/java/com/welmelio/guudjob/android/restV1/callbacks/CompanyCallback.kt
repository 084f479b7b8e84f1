/*
 * Unpacks a company and its configuration from a Retrofit response and passes both to the
 * ICompanyInterface. The response, the company and the configuration are checked in that order.
 * The first null one reports its own message through processUnexpectedError, so onSuccess only
 * ever receives both values non-null.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ICompanyInterface
import com.welmelio.guudjob.android.restV1.responses.CompanyResponse
import retrofit.Callback
import retrofit.client.Response

class CompanyCallback(callback: ICompanyInterface) : AbstractCallback(callback), Callback<CompanyResponse> {
    override fun success(response: CompanyResponse?, retrofitResponse: Response?) {
        response ?: run {
            processUnexpectedError(Exception("missing response"))
            return
        }

        val company = (response.company) ?: run {
            processUnexpectedError(Exception("missing company"))
            return
        }

        val companyConfiguration = (response.companyConfiguration) ?: run {
            processUnexpectedError(Exception("missing configuration"))
            return
        }

        (restInterface as ICompanyInterface).onSuccess(company, companyConfiguration)
    }
}
