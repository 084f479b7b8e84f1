/*
 * Options for a company detail screen: open rating, sections and an optional instructions link.
 */
package com.welmelio.guudjob.android.models

data class CompanyDetailConfiguration(val canPerformOpenRating: Boolean, val canShowProfiles: Boolean, val instructionsUrl: String?)
