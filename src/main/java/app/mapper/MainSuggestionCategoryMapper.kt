/*
 * Maps suggestion category entities into MainSuggestionCategory models through companion
 * functions: the list function maps each entity with the single-item function, which passes nested
 * categories to SuggestionCategoryMapper.
 */
package app.mapper

import com.welmelio.guudjob.android.models.MainSuggestionCategory
import com.welmelio.guudjob.android.restV1.entity.MainSuggestionCategoryEntity
import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesNetworkResponse

class MainSuggestionCategoryMapper {

    companion object {
        /**
         * Requires id, name and the nested category list; any null throws RuntimeException, so one
         * bad entity fails the whole list.
         */
        fun mapMainSuggestionCategory(mainCategory: MainSuggestionCategoryEntity): MainSuggestionCategory {
            val id = mainCategory.id ?: throw RuntimeException("missing id")
            val name = mainCategory.name ?: throw RuntimeException("missing name")
            val suggestionCategories = mainCategory.suggestionCategories?.map { suggestionCategory ->
                SuggestionCategoryMapper.toSuggestionCategory(suggestionCategory)
            } ?: throw RuntimeException("missing suggestion categories")
            return MainSuggestionCategory(id, name, suggestionCategories)
        }
        /**
         * A null list in the response yields an empty list rather than an error.
         */
        fun mapMainSuggestionCategories(response: GetMainSuggestionCategoriesNetworkResponse): List<MainSuggestionCategory> {
            return response.mainSuggestionCategories?.map { suggestionCategory ->
                mapMainSuggestionCategory(suggestionCategory)
            } ?: emptyList()
        }


    }
}
