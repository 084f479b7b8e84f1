/*
 * ResultsProfile and ResultsAvatar implement Serializable too, because Java serialization writes
 * every field it reaches; blocksResults may be null, while profile and surveyResults may not.
 */
package com.welmelio.guudjob.data.network.response

import java.io.Serializable

/** Results of one answered performance survey; handed to the results screen as a Serializable extra. */
data class PerformanceSurveyResponse(
    val profile: ResultsProfile,
    val surveyResults: SurveyResults,
    val blocksResults: List<BlockResult>?
) : Serializable {
    data class ResultsProfile(val fullName: String, val mainCompanyName: String, val avatar: ResultsAvatar?) : Serializable

    data class ResultsAvatar(val urlMedium: String?) : Serializable
}
