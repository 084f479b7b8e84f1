/*
 * Nullable flags and a help-button string for a company detail screen.
 */
package com.welmelio.guudjob.android.restV1.entity

data class CompanyDetailConfigurationEntity(
    val canDoVoidRate: Boolean?,
    val canShowProfiles: Boolean?,
    val helpButton: String?
)
