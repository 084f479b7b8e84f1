/*
 * Holds what the acknowledgement flow reads: the target profile and company, the medal images, the
 * selectable reasons and a help-button string.
 */
package com.welmelio.guudjob.android.restV1.entity

data class AcknowledgementConfigurationEntity(
    val profile: ProfileEntity?,
    val company: CompanyEntity?,
    val medal: AvatarEntity?,
    val reasons: List<ReasonEntity>?,
    val helpButton: String?
)
