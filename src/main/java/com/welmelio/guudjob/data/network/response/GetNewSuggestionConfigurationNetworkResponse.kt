/*
 * Holds a single nullable canBeConfidential flag; null stays distinct from false.
 */
package com.welmelio.guudjob.data.network.response

data class GetNewSuggestionConfigurationNetworkResponse(val canBeConfidential: Boolean?)
