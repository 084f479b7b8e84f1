/*
 * A training with an optional cover, video, PDF and survey, plus helpers that classify its video
 * link through VideoLinks.
 */
package com.welmelio.guudjob.android.models

import java.util.Date

data class Training(
    val id: String,
    val name: String,
    val trainingType: String?,
    val coverImage: Avatar?,
    val videoUrl: String?,
    val pdfUrl: String?,
    val content: String?,
    val createdAt: Date?,
    val state: TrainingState?,
    val hasSurvey: Boolean,
    val surveyId: String?,
    val surveyBlocks: List<Identifiable>?,
    val profileId: String?
) {
    /**
     * Recomputed by a regex on every read; null when videoUrl is null or no pattern matches.
     */
    val youtubeVideoId: String? get() = VideoLinks.youtubeId(videoUrl)
    val vimeoVideoId: String? get() = VideoLinks.vimeoId(videoUrl)

    /**
     * True for any non-empty URL, even one that is neither a YouTube nor a Vimeo link.
     */
    fun hasVideo(): Boolean = !videoUrl.isNullOrEmpty()
    fun isYoutubeVideo(): Boolean = youtubeVideoId != null
    fun isVimeoVideo(): Boolean = vimeoVideoId != null
}
