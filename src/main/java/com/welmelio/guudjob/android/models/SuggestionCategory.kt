/*
 * A suggestion category; equality compares id and name, so any two dummies from buildDummy are
 * equal.
 */
package com.welmelio.guudjob.android.models

data class SuggestionCategory(val id: String, val name: String) {
    /** The spinners of the suggestion screen show this. */
    override fun toString() = name

    companion object {
        /** The placeholder shown before a real category is chosen; its id "-1" means none. */
        fun buildDummy() = SuggestionCategory("-1", "")
    }
}
