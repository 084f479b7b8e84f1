/*
 * Walks from the response to its internal invitation and then to its earned points. Each level is
 * checked in turn. Only the earned points reach IInternalInvitationInterface.
 */
package com.welmelio.guudjob.android.restV1.callbacks

import com.welmelio.guudjob.android.restV1.interfaces.IInternalInvitationInterface
import com.welmelio.guudjob.android.restV1.responses.InternalInvitationResponse
import retrofit.Callback
import retrofit.client.Response

class InternalInvitationCallback(callback: IInternalInvitationInterface) : AbstractCallback(callback), Callback<InternalInvitationResponse> {

    override fun success(internalInvitationResponse: InternalInvitationResponse?, response: Response?) {
        if (internalInvitationResponse == null) {
            processUnexpectedError(Exception("missing response"))
            return
        }

        // The checks run outer to inner. Each !! below therefore follows a passed null check.
        // Checking earnedPoints first would dereference a null invitation.
        if (internalInvitationResponse.internalInvitation == null) {
            processUnexpectedError(Exception("missing invitation"))
            return
        }

        if (internalInvitationResponse.internalInvitation!!.earnedPoints == null) {
            processUnexpectedError(Exception("missing earned points"))
            return
        }

        (restInterface as IInternalInvitationInterface).onSuccess(internalInvitationResponse.internalInvitation!!.earnedPoints!!)
    }
}
