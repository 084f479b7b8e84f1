/*
 * Checks the suggestion form values in a fixed order and throws on the first failure, so each call
 * reports one problem; NewSuggestionActivity turns each exception type into a toast.
 */
package com.welmelio.guudjob.userinterface.suggestions

import android.content.Context
import com.welmelio.guudjob.Guudjob

class Validator(
    private val context: Context = Guudjob.getInstance()
) {

    class MissingTitleException : Exception()
    class MissingContentException : Exception()
    class MissingCategoryException : Exception()

    fun validate(title: String, content: String, selectedCategoryId: String?) {
        /**
         * Only empty strings fail; text made of spaces passes.
         */
        if (title.isEmpty()) {
            throw MissingTitleException()
        }
        if (content.isEmpty()) {
            throw MissingContentException()
        }
        if (selectedCategoryId == null || selectedCategoryId == "-1") {
            throw MissingCategoryException()
        }
    }
}
