/*
 * Adapts a Retrofit callback for main suggestion categories to
 * GetMainSuggestionCategoriesCallback. The body is converted through the
 * MainSuggestionCategoryMapper type itself, not through an injected instance. Success requires
 * both a successful status and a non-null body. Every other response, and any onFailure, reaches
 * onError with no details.
 */
package com.welmelio.guudjob.data.network

import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesCallback
import com.welmelio.guudjob.data.network.response.GetMainSuggestionCategoriesNetworkResponse
import app.mapper.MainSuggestionCategoryMapper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainSuggestionCategoriesCallbackAdapter(
    private val callback: GetMainSuggestionCategoriesCallback,
) : Callback<GetMainSuggestionCategoriesNetworkResponse> {

    override fun onResponse(
        call: Call<GetMainSuggestionCategoriesNetworkResponse>,
        response: Response<GetMainSuggestionCategoriesNetworkResponse>
    ) {
        if (response.isSuccessful && (response.body() != null)) {
            val apiResponse = response.body()!!
            val mainSuggestionCategories = MainSuggestionCategoryMapper.mapMainSuggestionCategories(apiResponse)
            callback.onSuccess(mainSuggestionCategories)
        } else {
            callback.onError()
        }
    }

    override fun onFailure(call: Call<GetMainSuggestionCategoriesNetworkResponse>, t: Throwable) {
        callback.onError()
    }
}
