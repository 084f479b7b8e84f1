/*
 * Response model for one survey block; every field, questions included, is nullable.
 */
package com.welmelio.guudjob.data.network.response

data class SurveyBlockEntity (
    val id: String?,
    val name: String?,
    val description: String?,
    val nextBlockId: String?,
    val questions: List<BlockQuestionEntity>?
)
