/*
 * Ties each question kind to the code the server uses for it.
 */
package com.welmelio.guudjob.android.models

enum class BlockQuestionType(val code: String) {
    TYPE_OPEN("open"),
    TYPE_CLOSED("closed"),
    TYPE_CLOSED_CUSTOM("closed_custom"),
    TYPE_CLOSED_WITH_VALUE("closed_with_value");

    companion object {
        /** The type with that wire code, or null for an unknown or missing one. */
        fun fromString(code: String?): BlockQuestionType? = values().firstOrNull { it.code == code }
    }
}
