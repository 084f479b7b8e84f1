/*
 * A nullable flag and a help-button string for a department detail screen.
 */
package com.welmelio.guudjob.android.restV1.entity

data class DepartmentDetailConfigurationEntity(
    val canDoVoidRate: Boolean?,
    val helpButton: String?
)
