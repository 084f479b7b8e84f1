/*
 * Holds an id, a name and a mutable ArrayList of SuggestionCategoryEntity, and changing that
 * list's contents changes equals and hashCode.
 */
package com.welmelio.guudjob.android.restV1.entity

data class MainSuggestionCategoryEntity(
    val id: String?,
    val name: String?,
    val suggestionCategories: ArrayList<SuggestionCategoryEntity>?

)
