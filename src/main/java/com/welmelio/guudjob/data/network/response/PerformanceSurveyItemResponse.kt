package com.welmelio.guudjob.data.network.response

import com.welmelio.guudjob.android.models.Identifiable
import com.welmelio.guudjob.android.models.Profile
import java.util.Date

/** One row of the sent / received / as-manager performance survey responses. */
data class PerformanceSurveyItemResponse(
    val id: String,
    val profile: Profile?,
    val surveyName: String,
    val dateOfResponse: Date,
    val surveyId: String,
    val surveyResults: SimpleSurveyResults,
    val linkEmailPreview: String?,
    val draft: Boolean,
    val canEdit: Boolean,
    val canContinue: Boolean,
    val isValidated: Boolean,
    val surveyPeriodId: String?,
    val blockIds: List<Identifiable>?
)
