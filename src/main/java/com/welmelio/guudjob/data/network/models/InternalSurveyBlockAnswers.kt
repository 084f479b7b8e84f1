package com.welmelio.guudjob.data.network.models

import com.welmelio.guudjob.android.models.BlockQuestionResponse
import java.io.Serializable

data class InternalSurveyBlockAnswers(override val blockId: String,
                                      override val answers: List<BlockQuestionResponse>,
                                      @Transient override var blockTitle: String?) : SurveyBlockAnswers, Serializable {
	// Answers are identified by their block id alone
	override fun equals(other: Any?): Boolean = if (other is InternalSurveyBlockAnswers) {
		blockId == other.blockId
	} else false
	
	// Consistent with equals: the block id alone
	override fun hashCode(): Int = blockId.hashCode()
}
