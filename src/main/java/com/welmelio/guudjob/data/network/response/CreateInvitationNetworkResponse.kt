/*
 * Invitation body; earnedPoints is a Double here but an Int in IInternalInvitationInterface.
 */
package com.welmelio.guudjob.data.network.response

data class CreateInvitationNetworkResponse(val invitation: InvitationEntity?) {
    data class InvitationEntity(val earnedPoints: Double?, val invitationUrl: String?)
}
