/*
 * A training with a cover image, video, PDF and text content, and a state. It links to a survey
 * through hasSurvey, surveyId and surveyBlocks, and surveyBlocks holds model-layer Identifiable
 * items rather than REST entities.
 */
package com.welmelio.guudjob.android.restV1.entity

import com.welmelio.guudjob.android.models.Identifiable

data class TrainingEntity(
    val id: String?,
    val name: String?,
    val trainingType: String?,
    val coverImage: AvatarEntity?,
    val videoUrl: String?,
    val pdfUrl: String?,
    val content: String?,
    val createdAt: String?,
    val state: TrainingStateEntity?,
    val hasSurvey: Boolean?,
    val surveyId: String?,
    val surveyBlocks: List<Identifiable>?,
    val profileId: String?
)
