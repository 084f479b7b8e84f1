/*
 * An internal invitation's id and the points it earned.
 */
package com.welmelio.guudjob.android.restV1.entity

data class InternalInvitationEntity(
    val id: String?,
    val earnedPoints: Int?
)
