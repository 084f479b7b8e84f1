/*
 * Only blockTitle is mutable, so a title can be set after the answers are built.
 */
package com.welmelio.guudjob.data.network.models

import com.welmelio.guudjob.android.models.BlockQuestionResponse

/** The answers given in one survey block; the title is only shown, never sent. */
interface SurveyBlockAnswers {
    val blockId: String
    val answers: List<BlockQuestionResponse>
    var blockTitle: String?
}
