/*
 * Builds a NewSuggestionConfiguration from the network response, treating a null canBeConfidential
 * flag as false so the result always carries that setting.
 */
package app.mapper

import com.welmelio.guudjob.android.models.NewSuggestionConfiguration
import com.welmelio.guudjob.data.network.response.GetNewSuggestionConfigurationNetworkResponse

class NewSuggestionConfigurationMapper {
    companion object {
        fun mapNewSuggestionConfiguration(response: GetNewSuggestionConfigurationNetworkResponse): NewSuggestionConfiguration {
            return NewSuggestionConfiguration(response.canBeConfidential ?: false)
        }
    }

}
