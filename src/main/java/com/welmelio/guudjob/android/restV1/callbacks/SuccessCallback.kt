/*
 * Reports a success that carries no payload through onSuccess, and leaves every failure to the
 * routing inherited from AbstractCallback.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ISuccessInterface
import com.welmelio.guudjob.android.restV1.responses.EmptyResponse
import retrofit.Callback
import retrofit.client.Response

/**
 * For the calls whose body carries nothing: any success, with or without a body, is the signal.
 */
class SuccessCallback(callback: ISuccessInterface) : AbstractCallback(callback), Callback<EmptyResponse> {
    /**
     * The cast holds because the constructor accepts only an ISuccessInterface.
     */
    override fun success(emptyResponse: EmptyResponse?, response: Response?) {
        (restInterface as ISuccessInterface).onSuccess()
    }
}
