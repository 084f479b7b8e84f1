package com.welmelio.guudjob.android.models

data class SurveyBlock(
    val id: String,
    val name: String,
    val description: String,
    val nextBlockId: String? = null,
    val questions: List<BlockQuestion>
)
