/*
 * A selectable profile: id, job, ratingType code and an editable flag.
 */
package com.welmelio.guudjob.android.restV1.entity

data class ProfileOptionEntity(
    val id: String?,
    val job: JobEntity?,
    val ratingType: Int?,
    val editable: Boolean?
)
