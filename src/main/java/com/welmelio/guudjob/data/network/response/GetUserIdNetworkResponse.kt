/*
 * Carries one nullable user identifier string, so callers must handle null.
 */
package com.welmelio.guudjob.data.network.response

data class GetUserIdNetworkResponse(
    val userId: String?
)
