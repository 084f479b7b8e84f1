/*
 * Wraps EditProfileConfigurationMapper as a plain function type, so the network response can be
 * converted wherever that function is expected.
 */
package com.welmelio.guudjob.data.network

import app.dto.GetEditProfileConfigurationResponse
import app.mapper.EditProfileConfigurationMapper
import com.welmelio.guudjob.data.network.response.GetEditProfileConfigurationNetworkResponse

class EditProfileConfigurationFunction(
  private val mapper: EditProfileConfigurationMapper
) : (GetEditProfileConfigurationNetworkResponse) -> GetEditProfileConfigurationResponse {

  override fun invoke(it: GetEditProfileConfigurationNetworkResponse): GetEditProfileConfigurationResponse {
    // Delegates the whole conversion to the mapper without checking the response.
    return mapper.toEditProfileConfiguration(it)
  }
}
