/*
 * Search settings; showTwitter simply mirrors twitterModuleEnabled.
 */
package com.welmelio.guudjob.android.models

data class SearchConfiguration(val twitterModuleEnabled: Boolean) {
    val showTwitter: Boolean get() = twitterModuleEnabled
}
