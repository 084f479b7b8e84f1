/*
 * A named survey block of questions; nextBlockId is null unless given, and the responses keep
 * question order.
 */
package com.welmelio.guudjob.android.models

data class SurveyBlock(
    val id: String,
    val name: String,
    val description: String,
    val nextBlockId: String? = null,
    val questions: List<BlockQuestion>
) {
    /** The answers being given to this block's questions. */
    fun questionResponses(): List<BlockQuestionResponse> = questions.map { it.questionResponse }
}
