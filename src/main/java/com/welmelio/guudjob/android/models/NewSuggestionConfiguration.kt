/*
 * Holds one flag: whether a suggestion may be marked confidential.
 */
package com.welmelio.guudjob.android.models

data class NewSuggestionConfiguration(val canBeConfidential: Boolean)
