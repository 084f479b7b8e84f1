/*
 * Wraps the nullable list of main suggestion category entities from the server.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.restV1.entity.MainSuggestionCategoryEntity

data class GetMainSuggestionCategoriesNetworkResponse(val mainSuggestionCategories: List<MainSuggestionCategoryEntity>?)
