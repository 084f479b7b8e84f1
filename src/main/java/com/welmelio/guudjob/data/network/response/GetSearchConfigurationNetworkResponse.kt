/*
 * Carries one nullable Boolean flag, so callers must treat null separately from false.
 */
package com.welmelio.guudjob.data.network.response

data class GetSearchConfigurationNetworkResponse (
        val twitterModuleEnabled: Boolean?
)
