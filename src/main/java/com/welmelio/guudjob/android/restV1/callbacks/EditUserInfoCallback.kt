/*
 * Checks an edit-user-info response for a user and forwards that user. It casts the inherited
 * restInterface to IEditUserInfoInterface.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IEditUserInfoInterface
import com.welmelio.guudjob.android.restV1.responses.EditUserInfoResponse
import retrofit.Callback
import retrofit.client.Response

class EditUserInfoCallback(callback: IEditUserInfoInterface) : AbstractCallback(callback), Callback<EditUserInfoResponse> {

    /**
     * The body may arrive as null. A null body and a body without a user both go to
     * processUnexpectedError and return. onSuccess therefore runs only when both are present.
     */
    override fun success(editUserInfoResponse: EditUserInfoResponse?, response: Response) {
        if (editUserInfoResponse == null) {
            processUnexpectedError(Exception("missing response"))
            return
        }

        if (editUserInfoResponse.user == null) {
            processUnexpectedError(Exception("missing user"))
            return
        }

        (restInterface as IEditUserInfoInterface).onSuccess(editUserInfoResponse.user)
    }
}
