/*
 * Reads the unseen notification and chat counts from a response and hands both to
 * IGetAlertCountsUnseenInterface in one call. A null response is reported as unexpected.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IGetAlertCountsUnseenInterface
import com.welmelio.guudjob.android.restV1.responses.GetAlertCountsUnseenResponse
import retrofit.Callback
import retrofit.client.Response

class GetAlertCountsUnseenCallback(callback: IGetAlertCountsUnseenInterface) : AbstractCallback(callback), Callback<GetAlertCountsUnseenResponse> {

    override fun success(getAlertCountsUnseenResponse: GetAlertCountsUnseenResponse?, response: Response?) {
        if (getAlertCountsUnseenResponse == null) {
            processUnexpectedError(Exception("no response received"))
            return
        }

        // The cast targets a nullable type, so a null restInterface skips onSuccess without any
        // error. A non-null value of another type still throws ClassCastException. The two counts
        // themselves are not checked.
        val iGetAlertCountsUnseenInterface = restInterface as IGetAlertCountsUnseenInterface?

        iGetAlertCountsUnseenInterface?.onSuccess(getAlertCountsUnseenResponse.unseenNotifications, getAlertCountsUnseenResponse.unseenChats)
    }
}
