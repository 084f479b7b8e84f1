/*
 * A job as a bare id and name pair.
 */
package com.welmelio.guudjob.android.restV1.entity

data class JobEntity(
    val id: String?,
    val name: String?
)
