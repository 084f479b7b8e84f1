package com.welmelio.guudjob.data.network

import app.dto.CreateInvitationResponse
import app.mapper.InvitationMapper
import com.welmelio.guudjob.data.network.response.CreateInvitationNetworkResponse

/**
 * Transforms the api response data class model into a own data class model.
 */
class InvitationFunction(private val mapper: InvitationMapper)
  : (CreateInvitationNetworkResponse) -> CreateInvitationResponse {

  /**
   * Delegates to InvitationMapper.toInvitation and adds no checks of its own on the network
   * response.
   */
  override fun invoke(it: CreateInvitationNetworkResponse): CreateInvitationResponse {
    return mapper.toInvitation(it)
  }
}
