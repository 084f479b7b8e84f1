/*
 * A posted idea with its content, counters, author, media and room. The computed properties below
 * derive who created it, and which video it carries, from creatorType and the two video URLs.
 */
package com.welmelio.guudjob.android.models

import java.util.Date

data class Idea(
    val id: String,
    val title: String,
    val content: String,
    val contentHtml: String,
    val commentsCount: Int,
    val positiveCommentsCount: Int,
    val negativeCommentsCount: Int,
    val currentUserVote: Int,
    val user: User?,
    val company: Company?,
    val mainCompany: Company?,
    val job: Job?,
    val date: Date,
    val createdByCurrentUser: Boolean,
    val image: Avatar?,
    val externalVideoUrl: String?,
    val documentUrl: String?,
    val files: List<BackendFile>?,
    val creatorType: String,
    val commentsAllowed: Boolean,
    val votesAllowed: Boolean,
    val videoUrl: String?,
    val urlToShare: String?,
    val room: Room?
) {
    /** creatorType tells an idea posted by a user from one published by the company ("admin"). */
    val createdByUser: Boolean get() = creatorType == CREATOR_USER
    /**
     * Separate from createdByCurrentUser. Both this and createdByUser are false for any
     * creatorType other than these two codes.
     */
    val createdByAdmin: Boolean get() = creatorType == CREATOR_ADMIN
    /**
     * An empty URL counts as no video, the same as null.
     */
    val hasExternalVideo: Boolean get() = !externalVideoUrl.isNullOrEmpty()
    val hasInternalVideo: Boolean get() = !videoUrl.isNullOrEmpty()
    /**
     * Computed by VideoLinks on every read; isYoutubeVideo and isVimeoVideo only test these ids
     * for null.
     */
    val youtubeVideoId: String? get() = VideoLinks.youtubeId(externalVideoUrl)
    val vimeoVideoId: String? get() = VideoLinks.vimeoId(externalVideoUrl)
    val isYoutubeVideo: Boolean get() = youtubeVideoId != null
    val isVimeoVideo: Boolean get() = vimeoVideoId != null

    /**
     * Private, so these codes serve only the getters above.
     */
    private companion object {
        const val CREATOR_USER = "user"
        const val CREATOR_ADMIN = "admin"
    }
}
