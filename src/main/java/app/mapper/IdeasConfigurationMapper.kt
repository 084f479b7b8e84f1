/*
 * Reads the can_upload_image flag from an ideas-configuration network response into
 * IdeasConfiguration, throwing an Exception when the server omits it rather than assuming a
 * default.
 */
package app.mapper

import com.welmelio.guudjob.android.models.IdeasConfiguration
import com.welmelio.guudjob.data.network.response.GetIdeasConfigurationNetworkResponse

class IdeasConfigurationMapper {
    fun toIdeasConfiguration(response: GetIdeasConfigurationNetworkResponse): IdeasConfiguration {
        val configuration = response.can_upload_image ?: throw Exception("missing ideas configuration field")

        return IdeasConfiguration(configuration)
    }
}
