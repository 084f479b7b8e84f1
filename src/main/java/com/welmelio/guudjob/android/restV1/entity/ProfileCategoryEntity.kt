/*
 * Pairs a profile category name with a minimum points value; both may be null.
 */
package com.welmelio.guudjob.android.restV1.entity

data class ProfileCategoryEntity(
    val name: String?,
    val minPoints: Double?
)
