package com.welmelio.guudjob.android.models

/**
 * Questionnaire questions.
 *
 * @param id The unique Id that the backend gives for the question.
 * @param questionType The question type.
 * @param title The question title.
 * @param description The question description.
 * @param required Is a Boolean to check if it is mandatory to respond to the question.
 * @param image The question image.
 * @param multiple Means that answer have multiple options selected.
 */
data class BlockQuestion(
    val id: String,
    val questionType: BlockQuestionType,
    val title: String,
    val description: String,
    val required: Boolean,
    val image: Avatar?,
    val options: List<BlockQuestionOption>,
    val multiple: Boolean,
    val minChoices: Int?,
    val maxChoices: Int?,
    @Transient
    var parentQuestionId: String? = null
) {
    /**
     * This is built once, on first access, with authorId and title left empty. Lazy values sit
     * outside the constructor, so equals and copy ignore them.
     */
    val questionResponse: BlockQuestionResponse by lazy {
        BlockQuestionResponse(id = this.id,
            authorId = "",
            title = "",
            questionTitle = this.title,
            questionType = this.questionType,
            multiple = this.multiple)
    }
    /**
     * Required questions get a trailing asterisk, e.g. "Name" becomes "Name *".
     */
    val titleWithRequired: String by lazy {
        if (required) {
            "$title *"
        } else {
            title
        }
    }
}
