/*
 * Carries one survey response from the REST layer, linking a profile, a survey and its period.
 */
package com.welmelio.guudjob.android.restV1.entity

import com.welmelio.guudjob.android.models.Identifiable

/**
 * All ten properties are nullable and have no defaults.
 */
data class PerformanceSurveyResponseEntity(
     val id: String?,
     val profile: ProfileEntity?,
     val survey: PerformanceSurveyEntity?,
     val linkEmailPreview: String?,
     val draft: Boolean?,
     val canEdit: Boolean?,
     val canContinue: Boolean?,
     val isValidated: Boolean?,
     val surveyPeriodId: String?,
     val blockIds: List<Identifiable>?,
)
