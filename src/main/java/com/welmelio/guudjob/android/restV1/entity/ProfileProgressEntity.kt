/*
 * An average rate plus per-category entries in the category list.
 */
package com.welmelio.guudjob.android.restV1.entity

data class ProfileProgressEntity(
    val avgRate: Double?,
    val category: List<ProfileCategoryEntity>?
)
