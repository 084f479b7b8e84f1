/*
 * Wraps an injected IdeasConfigurationMapper as a (GetIdeasConfigurationNetworkResponse) ->
 * IdeasConfiguration function. Each call delegates straight to toIdeasConfiguration with no extra
 * handling.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.android.models.IdeasConfiguration
import com.welmelio.guudjob.data.network.response.GetIdeasConfigurationNetworkResponse
import app.mapper.IdeasConfigurationMapper

internal class IdeasConfigurationMapperFunction(
    private val mapper: IdeasConfigurationMapper,
) : (GetIdeasConfigurationNetworkResponse) -> IdeasConfiguration {

    override fun invoke(response: GetIdeasConfigurationNetworkResponse): IdeasConfiguration {
        return mapper.toIdeasConfiguration(response)
    }
}
