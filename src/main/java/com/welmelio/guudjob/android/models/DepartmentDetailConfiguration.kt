/*
 * Options for a section detail screen: open rating and an optional instructions link.
 */
package com.welmelio.guudjob.android.models

data class DepartmentDetailConfiguration(val canPerformOpenRating: Boolean, val instructionsUrl: String?)
