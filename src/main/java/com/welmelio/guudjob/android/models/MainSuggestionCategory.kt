/*
 * A top-level suggestion category holding its sub-categories. toString returns name, so a spinner
 * built on these shows the names.
 */
package com.welmelio.guudjob.android.models

data class MainSuggestionCategory(val id: String, val name: String, val suggestionCategories: List<SuggestionCategory>) {
    /** The spinners of the suggestion screen show this. */
    override fun toString() = name

    companion object {
        /** The placeholder shown before a real category is chosen. */
        fun buildDummy() = MainSuggestionCategory("", "", emptyList())
    }
}
