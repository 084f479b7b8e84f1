/*
 * Pairs an id with a list of SurveyBlockEntity blocks, and either one may be null.
 */
package com.welmelio.guudjob.android.restV1.entity

import com.welmelio.guudjob.data.network.response.SurveyBlockEntity

data class InternalRecognitionSurveyEntity(
    val id: String?,
    val blocks: List<SurveyBlockEntity>?
)
