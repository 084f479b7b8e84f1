package com.welmelio.guudjob.data.network

import app.mapper.SearchConfigMapper
import com.welmelio.guudjob.android.models.SearchConfiguration
import com.welmelio.guudjob.data.network.response.GetSearchConfigurationNetworkResponse

/**
 * Transforms the api response data class model into a own data class model.
 */
class SearchConfigurationFunction(private val mapper: SearchConfigMapper)
  : (GetSearchConfigurationNetworkResponse) -> SearchConfiguration {

  /**
   * Delegates to SearchConfigMapper, and this class does not validate the network response.
   */
  override fun invoke(it: GetSearchConfigurationNetworkResponse): SearchConfiguration =
      mapper.toSearchConfiguration(it)

}
