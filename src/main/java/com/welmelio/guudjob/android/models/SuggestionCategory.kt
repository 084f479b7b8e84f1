package com.welmelio.guudjob.android.models

data class SuggestionCategory(val id: String, val name: String) {
    companion object {
        /** The placeholder shown before a real category is chosen. */
        fun buildDummy() = SuggestionCategory("", "")
    }
}
