package com.welmelio.guudjob.android.models

/**
 * A Questionnaire question option.
 *
 * @param id The unique Id that the backend gives for the option.
 * @param hasQuestionToShow If there is a question linked to this option.
 * @param content The title of the option: "Yes"/"No"
 */
data class BlockQuestionOption(
    val id: String,
    val content: String,
    val hasQuestionToShow: Boolean
) {
    /**
     * Returns only content, so anything printing the option shows just its text, e.g. "Yes".
     */
    override fun toString(): String {
        return content
    }
}
