/*
 * Holds an id and a name with a nested list of CompanyEntity, all nullable.
 */
package com.welmelio.guudjob.android.restV1.entity

data class MainCompanyEntity (
    val id: String?,
    val name: String?,
    val companies: List<CompanyEntity>?
)
