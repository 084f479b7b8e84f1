/*
 * A section of a company; subsections holds further Department values, forming a tree.
 */
package com.welmelio.guudjob.android.models

import java.io.Serializable

data class Department(
    val id: String,
    val name: String,
    val countProfiles: Int,
    val company: Company?,
    val subsections: List<Department>?
) : Serializable
