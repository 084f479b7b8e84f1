/*
 * Response model for a survey period, holding blocks, string dates and a draft id.
 */
package com.welmelio.guudjob.data.network.response

data class SurveyPeriodEntity (
    val id: String?,
    val blocks: List<SurveyBlockEntity>?,
    val startDate: String?,
    val endDate: String?,
    val surveyResponseDraftId: String?
)
