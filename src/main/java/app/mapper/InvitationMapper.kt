/*
 * Converts an invitation creation response into a CreateInvitationResponse. Missing earned points
 * become 0.0, while a missing invitation or invitation URL throws.
 */
package app.mapper

import app.dto.CreateInvitationResponse
import com.welmelio.guudjob.data.network.response.CreateInvitationNetworkResponse

class InvitationMapper {
    fun toInvitation(response: CreateInvitationNetworkResponse): CreateInvitationResponse {
        return CreateInvitationResponse(
            response.invitation?.earnedPoints ?: 0.0,
            response.invitation?.invitationUrl ?: throw Exception("missing invitation url")
        )
    }
}
