/*
 * Maps the search configuration response to a SearchConfiguration, throwing a plain Exception when
 * the Twitter module flag is null instead of defaulting it.
 */
package app.mapper

import com.welmelio.guudjob.android.models.SearchConfiguration
import com.welmelio.guudjob.data.network.response.GetSearchConfigurationNetworkResponse

class SearchConfigMapper {

    fun toSearchConfiguration(response: GetSearchConfigurationNetworkResponse) =
        SearchConfiguration(
            twitterModuleEnabled = response.twitterModuleEnabled ?: throw Exception("twitter module enabled missing")
        )
}
