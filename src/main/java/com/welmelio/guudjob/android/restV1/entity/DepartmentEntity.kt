/*
 * A department whose subsections nest further DepartmentEntity values, to any depth.
 */
package com.welmelio.guudjob.android.restV1.entity

data class DepartmentEntity(
    val id: String?,
    val name: String?,
    val countProfiles: Int?,
    val company: CompanyEntity?,
    val subsections: List<DepartmentEntity>?
)
