/*
 * Groups nullable flags for which profile detail sections may show, plus an integer visibility
 * value.
 */
package com.welmelio.guudjob.android.restV1.entity

data class ProfileDetailConfigurationEntity(
    val canShowPublicRatings: Boolean?,
    val canShowInternalRatings: Boolean?,
    val canShowInternalRecognitions: Boolean?,
    val canShowProfileProgress: Boolean?,
    val canShowPeldaNex: Boolean?,
    val visibilityForUser: Int?
)
