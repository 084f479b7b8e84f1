package com.welmelio.guudjob.android.models

import java.util.Date

data class SurveyPeriod(
    val id: String,
    val blocks: List<Identifiable>,
    val startDate: Date,
    val endDate: Date,
    val surveyResponseDraftId: String?
)
