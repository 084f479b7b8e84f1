/*
 * A suggestion category as an id and a name.
 */
package com.welmelio.guudjob.android.restV1.entity

data class SuggestionCategoryEntity(
    val id: String?,
    val name: String?
)
