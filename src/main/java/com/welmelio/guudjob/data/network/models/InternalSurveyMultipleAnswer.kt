/*
 * Groups one profile id with the block question responses given for it.
 */
package com.welmelio.guudjob.data.network.models

import com.welmelio.guudjob.android.models.BlockQuestionResponse

data class InternalSurveyMultipleAnswer(val profileId: String, val answers: List<BlockQuestionResponse>)
