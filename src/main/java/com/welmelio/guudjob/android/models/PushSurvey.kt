/*
 * Holds one pushed survey for a profile, with its blocks, start date and anonymity flag.
 */
package com.welmelio.guudjob.android.models

import java.util.Date

data class PushSurvey(
    val id: String,
    val profileId: String,
    val name: String,
    val blocks: List<Identifiable>,
    val startDate: Date,
    val companyAvatar: Avatar,
    val anonymous: Boolean
)
