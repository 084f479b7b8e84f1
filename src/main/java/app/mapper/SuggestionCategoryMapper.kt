/*
 * Builds a SuggestionCategory from its entity, requiring both id and name; a null in either throws
 * a RuntimeException instead of giving a partial category.
 */
package app.mapper

import com.welmelio.guudjob.android.models.SuggestionCategory
import com.welmelio.guudjob.android.restV1.entity.SuggestionCategoryEntity

class SuggestionCategoryMapper {

    companion object {
        fun toSuggestionCategory(category: SuggestionCategoryEntity) = SuggestionCategory(
                id = category.id ?: throw RuntimeException("missing id"),
                name = category.name ?: throw RuntimeException("missing name")
        )
    }
}
