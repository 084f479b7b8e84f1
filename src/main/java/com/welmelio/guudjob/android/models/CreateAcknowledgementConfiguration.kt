/*
 * Everything needed to create an acknowledgement: the profile, an optional company, the badge, the
 * reasons and optional help text.
 */
package com.welmelio.guudjob.android.models

data class CreateAcknowledgementConfiguration(
    val profile: Profile,
    val company: Company?,
    val badgeUrl: String,
    val reasons: List<AcknowledgementReason>,
    val helpButton: String?
)
