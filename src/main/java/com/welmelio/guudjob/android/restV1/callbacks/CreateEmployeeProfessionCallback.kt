/*
 * Notifies the ICreateEmployeeProfessionInterface when an employee profession is created, and
 * handles one server error separately. The empty success body carries no data, so success just
 * calls onSuccess.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.ICreateEmployeeProfessionInterface
import com.welmelio.guudjob.android.restV1.responses.EmptyResponse
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

class CreateEmployeeProfessionCallback(callback: ICreateEmployeeProfessionInterface): AbstractCallback(callback), Callback<EmptyResponse> {
    /**
     * Code 17 gets its own listener call, and every other code falls back to the shared handling
     * in super. If reading the code throws, the error is treated as unexpected.
     */
    override fun processErrorWithCode(error: RetrofitError) {
        try {
            val errorCode = getErrorCode(error)
            // error code 17: the company is premium
            if (errorCode == 17) {
                (restInterface as ICreateEmployeeProfessionInterface).onFailureCompanyIsPremium()
            } else {
                super.processErrorWithCode(error)
            }
        } catch (e: Exception) {
            processUnexpectedError(e)
        }
    }

    override fun success(emptyResponse: EmptyResponse, response: Response) {
        (restInterface as ICreateEmployeeProfessionInterface).onSuccess()
    }
}
