/*
 * Groups an id, profile, comment, reason and user, and every one of these fields may be null.
 */
package com.welmelio.guudjob.android.restV1.entity

data class InternalRecognitionEntity(
    val id: String?,
    val profile: ProfileEntity?,
    val comment: String?,
    val reason: ReasonEntity?,
    val user: UserEntity?
)
