/*
 * Answer to whether rating is allowed, with an optional numeric error code.
 */
package com.welmelio.guudjob.android.restV1.responses

data class CanRateResponse(
        val result: Boolean?,
        val guudjobError: Int?
)
