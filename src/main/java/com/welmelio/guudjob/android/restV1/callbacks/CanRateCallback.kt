/*
 * Turns a can-rate response into one of two listener calls: onCanRate when result is true, or
 * onCannotRate with the server's guudjob error code when it is false. success only null-checks the
 * response and then delegates to processResponse, which checks result.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ICanRateInterface
import com.welmelio.guudjob.android.restV1.responses.CanRateResponse
import retrofit.Callback
import retrofit.client.Response

class CanRateCallback(icri: ICanRateInterface) : AbstractCallback(icri), Callback<CanRateResponse> {
    override fun success(response: CanRateResponse?, retrofitResponse: Response?) {
        response ?: run {
            processUnexpectedError(Exception("missing response"))
            return
        }

        processResponse(response)
    }

    private fun processResponse(response: CanRateResponse) {
        val canRate = (response.result) ?: run {
            processUnexpectedError(Exception("missing result"))
            return
        }

        if (canRate) {
            processCanRate()
        } else {
            // The error code is read only on the false branch, so a true result needs no
            // guudjobError. A refusal without a code is treated as an unexpected error.
            val guudjobError = (response.guudjobError) ?: run {
                processUnexpectedError(Exception("missing guudjob error"))
                return
            }

            processCannotRate(guudjobError)
        }
    }

    private fun processCanRate() {
        (restInterface as ICanRateInterface?)?.onCanRate()
    }

    private fun processCannotRate(guudjobError: Int) {
        (restInterface as ICanRateInterface?)?.onCannotRate(guudjobError)
    }
}
