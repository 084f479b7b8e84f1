/*
 * Wraps one survey block entity, which may be null when absent.
 */
package com.welmelio.guudjob.data.network.response

data class GetSurveyBlockNetworkResponse(
    val block: SurveyBlockEntity?
)
