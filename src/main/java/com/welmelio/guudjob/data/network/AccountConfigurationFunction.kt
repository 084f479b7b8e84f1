package com.welmelio.guudjob.data.network

import app.mapper.AccountConfigurationMapper
import com.welmelio.guudjob.android.models.AccountConfiguration
import com.welmelio.guudjob.data.network.response.GetAccountConfigurationNetworkResponse

/**
 * Transforms the api response data class model into a own data class model.
 */
class AccountConfigurationFunction(private val mapper: AccountConfigurationMapper)
  : (GetAccountConfigurationNetworkResponse) -> AccountConfiguration {
  /**
   * Passes the network response to AccountConfigurationMapper as received, without checks here.
   */
  override fun invoke(it: GetAccountConfigurationNetworkResponse): AccountConfiguration =
      mapper.toAccountConfiguration(it)
}
