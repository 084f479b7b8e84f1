/*
 * A training reduced to its id and title.
 */
package com.welmelio.guudjob.android.restV1.entity

data class SimpleTrainingEntity(
    val id: String?,
    val title: String?
)
