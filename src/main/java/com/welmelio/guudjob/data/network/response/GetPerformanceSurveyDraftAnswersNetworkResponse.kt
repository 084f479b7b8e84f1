/*
 * Each answer links its own id to a questionId and carries its content as text; every field may be
 * null.
 */
package com.welmelio.guudjob.data.network.response

/** The answers saved in a draft (or a response reopened for editing). */
data class GetPerformanceSurveyDraftAnswersNetworkResponse(val answers: List<AnswerEntity>?) {
    data class AnswerEntity(val id: String?, val questionId: String?, val content: String?)
}
