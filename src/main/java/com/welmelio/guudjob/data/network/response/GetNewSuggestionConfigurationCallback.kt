/*
 * Delivers the mapped new-suggestion configuration model, or signals an error without details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.NewSuggestionConfiguration

interface GetNewSuggestionConfigurationCallback {
    fun onSuccess(newSuggestionConfiguration: NewSuggestionConfiguration)

    fun onError()
}
