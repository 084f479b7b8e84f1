/*
 * A recognition given to a profile, with its reason, the user and an optional comment.
 */
package com.welmelio.guudjob.android.models

data class InternalRecognition(
    val id: String,
    val profile: Profile,
    val comment: String?,
    val reason: InternalRecognitionReason,
    val user: User
)
