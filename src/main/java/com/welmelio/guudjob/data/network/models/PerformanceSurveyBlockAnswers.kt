package com.welmelio.guudjob.data.network.models

import com.welmelio.guudjob.android.models.BlockQuestionResponse
import gf.a_2
import java.io.Serializable

data class PerformanceSurveyBlockAnswers(override val blockId: String,
                                         override val answers: List<BlockQuestionResponse>,
                                         @field:a_2 override var blockTitle: String?) : SurveyBlockAnswers, Serializable {
	// Answers are identified by their block id alone
	override fun equals(other: Any?): Boolean = if (other is PerformanceSurveyBlockAnswers) {
		blockId == other.blockId
	} else false
	
	/**
	 * blockId must be a decimal integer string, or this throws NumberFormatException; "12" hashes
	 * to 12.
	 */
	override fun hashCode(): Int = blockId.toInt()
}
