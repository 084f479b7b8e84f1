/*
 * An idea post: its text in plain and HTML form, vote and comment counts, and the current user's
 * vote. It also carries the author, job, company and room, and media as an image, files and
 * several URL strings. The closing flags say whether comments and votes are allowed.
 */
package com.welmelio.guudjob.android.restV1.entity

data class IdeaEntity(
    val id: String?,
    val title: String?,
    val content: String?,
    val contentHtml: String?,
    val commentsCount: Int?,
    val positiveVotesCount: Int?,
    val negativeVotesCount: Int?,
    val currentUserVote: Int?,
    val user: UserEntity?,
    val job: JobEntity?,
    val company: CompanyEntity?,
    val mainCompany: CompanyEntity?,
    val room: RoomEntity?,
    val roomName: String?,
    val image: AvatarEntity?,
    val files: List<FileEntity>?,
    val videoUrl: String?,
    val externalVideoUrl: String?,
    val documentUrl: String?,
    val urlToShare: String?,
    val createdAt: String?,
    val createdByUser: Boolean?,
    val creatorType: String?,
    val commentsAllowed: Boolean?,
    val votesAllowed: Boolean?
)
