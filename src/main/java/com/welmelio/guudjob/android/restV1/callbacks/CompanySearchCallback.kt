/*
 * Delivers company search results, the companies list and the places list, to the listener typed
 * as ICompanySearchCallback. Both lists must be present. A null response, null companies or null
 * places each calls processUnexpectedError with its own message, and no partial result is
 * forwarded to onSuccess.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ICompanySearchCallback
import com.welmelio.guudjob.android.restV1.responses.CompanySearchResponse
import retrofit.Callback
import retrofit.client.Response

class CompanySearchCallback(callback: ICompanySearchCallback) : AbstractCallback(callback), Callback<CompanySearchResponse> {
    override fun success(response: CompanySearchResponse?, retrofitResponse: Response?) {
        response ?: run {
            processUnexpectedError(Exception("missing response"))
            return
        }

        val companies = (response.companies) ?: run {
            processUnexpectedError(Exception("missing companies"))
            return
        }

        val places = (response.places) ?: run {
            processUnexpectedError(Exception("missing places"))
            return
        }

        (restInterface as ICompanySearchCallback).onSuccess(companies, places)
    }
}
