/*
 * Forwards a Retrofit subsections response to its listener only when both the section and its
 * subsections list are present; each missing level becomes an unexpected error and returns early.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ISubsectionsInterface
import com.welmelio.guudjob.android.restV1.responses.SubsectionsResponse

import retrofit.Callback
import retrofit.client.Response

class SubsectionsCallback(val callback: ISubsectionsInterface) : AbstractCallback(callback), Callback<SubsectionsResponse> {
    override fun success(subsectionsResponse: SubsectionsResponse, response: Response) {
        val section = subsectionsResponse.section

        if (section == null) {
            processUnexpectedError(Exception("missing section"))

            return
        }

        if (section.subsections == null) {
            processUnexpectedError(Exception("missing subsections"))

            return
        }

        // The stored callback is used directly, so no cast is needed; the whole section is passed,
        // not just its subsections.
        callback.onSuccess(section)
    }
}
