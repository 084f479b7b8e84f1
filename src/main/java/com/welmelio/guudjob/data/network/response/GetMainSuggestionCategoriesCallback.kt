/*
 * Delivers the mapped main suggestion categories, or an error with no details.
 */
package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.MainSuggestionCategory

interface GetMainSuggestionCategoriesCallback {
    fun onSuccess(mainCategories: List<MainSuggestionCategory>)

    fun onError()
}
